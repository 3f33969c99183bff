/*
 * Backs a shopping-cart screen that can be hosted by an Activity or a Fragment, both supplying the
 * endpoint Action. A cart fetch flattens the server's date-grouped goods into one list of header
 * and item rows for the view. It also keeps the response's action list so later calls can look up
 * the checkout link. Quantity changes, selection sync and checkout each send their own request and
 * report back through view callbacks. A loading flag keeps cart fetches from overlapping.
 */
package com.zalnenix.zz.mall.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.dataobject.BaseHttpResponse;
import com.zalnenix.basereslib.exception.ServerException;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.basereslib.utils.KToast;
import com.zalnenix.basereslib.utils.LogHelper;
import com.zalnenix.commonmodule.http.MyHttpCallback;
import com.zalnenix.zz.dto.shopcart.CompensationDto;
import com.zalnenix.zz.dto.shopcart.HttpAddShopcartDto;
import com.zalnenix.zz.dto.shopcart.HttpPostBalanceSelectDto;
import com.zalnenix.zz.dto.shopcart.HttpResultDto;
import com.zalnenix.zz.dto.shopcart.HttpShopcartInfoDto;
import com.zalnenix.zz.dto.shopcart.ShopcartDateDto;
import com.zalnenix.zz.dto.shopcart.ShopcartGoodsDto;
import com.zalnenix.zz.shopcart.domain.ShopcartSectionDomain;
import com.zalnenix.zz.mall.contract.MallShopcartContract;
import com.zalnenix.zz.router.RouterUtil;

import java.util.ArrayList;
import java.util.List;

public class MallShopcartPresenter extends MallShopcartContract.Presenter {
    private static final String TAG = "MallShopcartPresenter";
    private Action action;
    /**
     * Compensation from the latest cart response, passed straight to the view.
     */
    private CompensationDto compensation;
    /**
     * Links from the latest cart response; requestBalance and requestBalanceSelect look up
     * "cart.confirm" here, so they depend on a cart fetch having succeeded first.
     */
    private List<Action> actions;
    /**
     * True while a cart fetch is pending; set before sending and cleared on success and on
     * failure.
     */
    private boolean isloading=false;

    @Override
    public void pullRefresh() {
        requestShopcartInfo();
    }

    @Override
    public boolean intentData(Activity activity) {
        action = (Action) activity.getIntent().getSerializableExtra("extra_actiondomain");
        if (action == null) {
            KToast.error("暂无接口");
            return false;
        }
        return true;
    }

    @Override
    public void getInitDataFromHttp() {
        // Checked here too so the full-screen loading layout is not shown over a fetch already in
        // flight.
        if(!isloading){
            mView.showLoadingLayout();
            requestShopcartInfo();
        }

    }

    @Override
    public boolean intentData(Fragment fragment) {
        Bundle bundle=fragment.getArguments();
        action=(Action)bundle.getSerializable("extra_actiondomain");
        if (action == null) {
            KToast.error("暂无接口");
            return false;
        }
        return true;
    }

    @Override
    public boolean initIOC() {
        return false;
    }

    private void requestShopcartInfo() {
        // Ignores overlapping fetches, for example a pull-to-refresh during the initial load.
        if(isloading){
            return;
        }
        isloading=true;
        IRequest<HttpShopcartInfoDto> request = mModel.requestShopcartInfo(action);
        mRxManager.add(request);
        request.responseCallback(new MyHttpCallback<HttpShopcartInfoDto>() {
            @Override
            public void _onFailed(String message, String code, ServerException e) {
                KToast.error(message);
                mView.showServerErrorLayout(message);
                mView.completedRefreshAndLoadMore();
                isloading=false;
            }

            @Override
            public void onSuccess(BaseHttpResponse<HttpShopcartInfoDto> result) {
                // Null data goes through _onFailed, which clears isloading, so the flag is cleared
                // before the null check only on the success path.
                if (result.getData() == null) {
                    _onFailed("数据有误", "", null);
                    return;
                }
                isloading=false;
                compensation=result.getData().compensation;
                mView.showCompensation(compensation);
                List<ShopcartSectionDomain> farmShopcartSectionDomains=transformData(result.getData().supplyDateList);
                actions=result.getData().actions;
                mView.setShopcartProducts(farmShopcartSectionDomains);
                mView.completedRefreshAndLoadMore();
                mView.showContentLayout();
            }
        });
    }

    /**
     * Builds a flat list in which each supply date adds a header row followed by one row per goods
     * item; each header also keeps its own item rows in a sublist. For example, dates with 2 and 1
     * items give [header, item, item, header, item].
     */
    private List<ShopcartSectionDomain> transformData(List<ShopcartDateDto> supplyDateList) {
        List<ShopcartSectionDomain> data=new ArrayList<ShopcartSectionDomain>();
        for (ShopcartDateDto shopcartDateDto : supplyDateList) {
            // A header starts checked and is unchecked by any unchecked item, so it is checked
            // only when all its items are; a date with no goods stays checked.
            boolean isChecked = true;
            ShopcartSectionDomain header=new ShopcartSectionDomain(true, shopcartDateDto.supplyDate);
            data.add(header);
            // Position of the header in the flat list as found by indexOf; each item row stores it
            // to refer back to its header. In the example, the second header is at index 3.
            int headerIndex=data.indexOf(header);
            List<ShopcartSectionDomain> sectionDomains=new ArrayList<>();
            for (ShopcartGoodsDto shopcartGoodsDto : shopcartDateDto.goodsList) {
                if(!shopcartGoodsDto.isChecked){
                    isChecked=false;
                }
                ShopcartSectionDomain secondItem=new ShopcartSectionDomain(shopcartGoodsDto,headerIndex);
                data.add(secondItem);
                sectionDomains.add(secondItem);
            }
            // Set after the inner loop, once every item of the date has been examined.
            header.setHeaderChecked(isChecked);
            header.setSecondList(sectionDomains);
        }
        return data;
    }

    @Override
    public void navToDetail(List<Action> actions) {
        Action detailAction=RouterUtil.getLinkDomian(actions,"product.agricultural.goodsDetail");
        RouterUtil.goActivityByAction(getContext(), detailAction);
    }

    @Override
    public void navToPay(Action action) {
        RouterUtil.goActivityByAction(getContext(), action);
    }

    @Override
    public void updateNumber(Action action, int quantity,int position) {
        // Without an update link the view gets a warning and no request is sent.
        if(action==null){
            KToast.warning("暂无法修改购物车数量~");
            return;
        }
        mView.showDialog(false);
        // The requested quantity is sent with the item's own action.
        IRequest<HttpAddShopcartDto> request=mModel.requestAddShopcart(action,quantity);
        mRxManager.add(request);
        request.responseCallback(new MyHttpCallback<HttpAddShopcartDto>() {
            @Override
            public void _onFailed(String message, String code, ServerException e) {
                KToast.error(message);
                mView.dismissDialog();
            }

            @Override
            public void onSuccess(BaseHttpResponse<HttpAddShopcartDto> result) {
                if (result.getData() == null) {
                    _onFailed("数据有误", "", null);
                    return;
                }
                // Posts refresh events so other screens showing these goods can reload after the
                // cart changes.
                mRxManager.post("refresh_date_goods",true);
                mRxManager.post("refresh_good_detail",true);
                // Shows the quantity returned by the server rather than the one requested, at the
                // row position given by the caller.
                mView.updateGoodsSelectedNum(result.getData().quantity,position);
                mView.dismissDialog();
            }
        });
    }

    @Override
    public void requestBalance() {
        // The view serializes its checked goods into one string; an empty string means nothing is
        // selected, and checkout stops with a warning.
        String goods=mView.getCheckedGoods();
        LogHelper.d(TAG,goods);
        if(TextUtils.isEmpty(goods)){
            KToast.warning("请选择结算商品~");
            return;
        }
        // The checkout link comes from the stored cart actions; if it is missing, no request is
        // sent.
        Action action = RouterUtil.getLinkDomian(actions, "cart.confirm");
        if(action==null){
            KToast.error("暂无结算接口");
            return ;
        }
        mView.showDialog(false);
        IRequest<HttpResultDto> resultDtoIRequest=mModel.requestBalance(action,goods);
        mRxManager.add(resultDtoIRequest);
        resultDtoIRequest.responseCallback(new MyHttpCallback<HttpResultDto>() {
            @Override
            public void _onFailed(String message, String code, ServerException e) {
                KToast.error(message);
                mView.dismissDialog();
            }

            @Override
            public void onSuccess(BaseHttpResponse<HttpResultDto> result) {
                if (result.getData() == null) {
                    _onFailed("数据有误", "", null);
                    return;
                }
                // The response's own action list supplies the "order.balance" link used to open
                // the next screen.
                Action balanceAction=RouterUtil.getLinkDomian(result.getData().actions,"order.balance");
                navToBalance(balanceAction);
                mView.dismissDialog();
            }
        });
    }

    @Override
    public void requestBalanceSelect() {
        // Unlike requestBalance, this sends the selection even when nothing is checked, so the
        // server can answer with an empty selection.
        String goods=mView.getCheckedGoods();
        LogHelper.d(TAG,goods);
        Action action = RouterUtil.getLinkDomian(actions, "cart.confirm");
        if(action==null){
            KToast.error("暂无结算接口");
            return ;
        }
        IRequest<HttpPostBalanceSelectDto> request=mModel.requestSelect(action,goods);
        mRxManager.add(request);
        request.responseCallback(new MyHttpCallback<HttpPostBalanceSelectDto>() {
            @Override
            public void _onFailed(String message, String code, ServerException e) {
                KToast.error(message);
                mView.dismissDialog();
            }

            @Override
            public void onSuccess(BaseHttpResponse<HttpPostBalanceSelectDto> result) {
                if (result.getData() == null) {
                    _onFailed("数据有误", "", null);
                    return;
                }
                // The server returns the ids to mark as selected, and the view applies them.
                mView.setSelectedIds(result.getData().ids);
                mView.dismissDialog();
            }
        });
    }

    private void navToBalance(Action balanceAction) {
        RouterUtil.goActivityByAction(getContext(), balanceAction);
    }
}
