/*
 * Backs a goods-list fragment for one category. The category comes from the fragment arguments or
 * from updateData and is pushed to the view in start. updateNumber sends a new cart quantity, then
 * shows the server's quantity in the row and the cart totals in the activity's bar. wantToBuy
 * checks a count and posts a want-buy request. Nothing is loaded from the network when the page
 * starts.
 */
package com.zalnenix.zz.mall.presenter;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.dataobject.BaseHttpResponse;
import com.zalnenix.basereslib.exception.ServerException;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.basereslib.utils.KToast;
import com.zalnenix.commonmodule.http.MyHttpCallback;
import com.zalnenix.zz.dto.farm.FarmCategoryDto;
import com.zalnenix.zz.dto.shopcart.HttpAddShopcartDto;
import com.zalnenix.zz.mall.contract.MallGoodsContract;
import com.zalnenix.zz.router.RouterUtil;

import java.util.List;

public class MallGoodsPresenter extends MallGoodsContract.Presenter {
    /**
     * Category shown by the view; it stays null when the fragment has no arguments, and start then
     * passes null to setGoodsData.
     */
    public FarmCategoryDto categoryDto;

    @Override
    public boolean intentData(Fragment fragment) {
        // A fragment without arguments is accepted, but arguments that lack an "extra_object"
        // category make this return false.
        if (fragment.getArguments() != null) {
            categoryDto = (FarmCategoryDto) fragment.getArguments().getSerializable("extra_object");
            if (categoryDto == null) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean intentData(Activity activity) {
        return false;
    }

    @Override
    public boolean initIOC() {
        return false;
    }

    @Override
    public void start() {
        mView.setGoodsData(categoryDto);
    }

    /**
     * Does nothing; goods come only from categoryDto through start and updateData.
     */
    @Override
    public void getInitDataFromHttp() {
    }

    @Override
    public void updateNumber(Action action, int number, int position) {
        // A null action means the item has no cart endpoint, so the user is warned and nothing is
        // sent.
        if (action == null) {
            KToast.warning("暂无法修改购物车数量~");
            return;
        }
        mView.showDialog(false);
        IRequest<HttpAddShopcartDto> request = mModel.requestAddShopcart(action, number);
        mRxManager.add(request);
        request.responseCallback(new MyHttpCallback<HttpAddShopcartDto>() {

            @Override
            public void _onFailed(String errorMsg, String Code, ServerException exception) {
                KToast.error(errorMsg);
                mView.dismissDialog();
            }

            @Override
            public void onSuccess(BaseHttpResponse<HttpAddShopcartDto> response) {
                if (response.getData() == null) {
                    _onFailed("数据有误", "", null);
                    return;
                }
                // The row takes the quantity from the reply, not the requested number, and
                // position selects which row to update.
                mView.updateGoodsSelectedNum(response.getData().quantity, position);
                mView.updateActivityShopcartBar(response.getData().shopcartNum, response.getData().shopcartPrice);
                mView.dismissDialog();
            }

        });
    }

    @Override
    public void wantToBuy(Action action, int number) {
        if (action == null) {
            KToast.error("暂无还想买接口");
            return;
        }
        // The accepted range is 1 to 50 inclusive: 0 or -3 warn, 50 passes, and 51 warns.
        if (number <= 0) {
            KToast.warning("请填写大于0的数量");
            return;
        }
        if (number > 50) {
            KToast.warning("请填写小于50的数量");
            return;
        }
        IRequest<Object> request = mModel.requestWantBuy(action, number);
        mRxManager.add(request);
        mView.showDialog();
        request.responseCallback(new MyHttpCallback<Object>() {

            @Override
            public void _onFailed(String errorMsg, String Code, ServerException exception) {
                KToast.error(errorMsg);
                mView.dismissDialog();
            }

            @Override
            public void onSuccess(BaseHttpResponse<Object> response) {
                // On success only the server's info message is shown; the response data is not
                // read.
                KToast.success(response.getInfo());
                mView.dismissDialog();
            }
        });
    }

    /**
     * Opens the detail page chosen by the "product.agricultural.goodsDetail" key among the item's
     * actions.
     */
    @Override
    public void navToDetail(List<Action> actions) {
        Action linkDomian = RouterUtil.getLinkDomian(actions, "product.agricultural.goodsDetail");
        RouterUtil.goActivityByAction(getContext(), linkDomian);
    }

    /**
     * Replaces the category and redraws at once, without a network call.
     */
    @Override
    public void updateData(FarmCategoryDto categoryDto) {
        this.categoryDto = categoryDto;
        mView.setGoodsData(this.categoryDto);
    }
}
