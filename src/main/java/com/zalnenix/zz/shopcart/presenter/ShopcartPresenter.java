/*
 * Presents the shopping cart. intentData stores the cart Action, and both getInitDataFromHttp and
 * pullRefresh go through requestShopcartInfo. That method flattens the date-grouped goods into
 * section rows for the view and keeps the returned link actions. Those actions feed requestBalance
 * and requestBalanceSelect, which both look up "cart.confirm". A confirmed balance then routes to
 * the checkout page through the "order.balance" link. The isloading flag lets only one cart-info
 * request run at a time.
 */
package com.zalnenix.zz.shopcart.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.dataobject.BaseHttpResponse;
import com.zalnenix.basereslib.exception.ServerException;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.basereslib.utils.KToast;
import com.zalnenix.basereslib.utils.LogHelper;
import com.zalnenix.commonmodule.http.MyHttpCallback;
import com.zalnenix.zz.app.activity.MainTabActivity;
import com.zalnenix.zz.dto.app.UpdateDto;
import com.zalnenix.zz.dto.shopcart.CompensationDto;
import com.zalnenix.zz.dto.shopcart.HttpAddShopcartDto;
import com.zalnenix.zz.dto.shopcart.HttpPostBalanceSelectDto;
import com.zalnenix.zz.dto.shopcart.HttpResultDto;
import com.zalnenix.zz.dto.shopcart.HttpShopcartInfoDto;
import com.zalnenix.zz.dto.shopcart.ShopcartDateDto;
import com.zalnenix.zz.dto.shopcart.ShopcartGoodsDto;
import com.zalnenix.zz.router.RouterUtil;
import com.zalnenix.zz.shopcart.contract.ShopcartContract;
import com.zalnenix.zz.shopcart.domain.ShopcartSectionDomain;

import java.util.ArrayList;
import java.util.List;

public class ShopcartPresenter extends ShopcartContract.Presenter {

    private static final String TAG = "ShopcartPresenter";
    /**
     * Cart endpoint taken from the intent or the fragment arguments; requestShopcartInfo sends it.
     */
    private Action action;
    /**
     * Link actions from the last successful cart load; null until a load succeeds.
     */
    private List<Action> actions;
    /**
     * True while a cart-info request is in flight. It is cleared on success and on every failure
     * path, including an empty body.
     */
    private boolean isloading = false;
    private CompensationDto compensation;

    /**
     * Checks isloading before showing the loading layout, so a repeated call during a load leaves
     * the layout alone and sends nothing.
     */
    @Override
    public void getInitDataFromHttp() {
        if (!isloading) {
            mView.showLoadingLayout();
            requestShopcartInfo();
        }
    }

    /**
     * This check also covers pullRefresh, which enters here directly; an overlapping call is
     * dropped, not queued.
     */
    private void requestShopcartInfo() {
        if (isloading) {
            return;
        }
        isloading = true;
        IRequest<HttpShopcartInfoDto> request = mModel.requestShopcartInfo(action);
        mRxManager.add(request);
        request.responseCallback(new MyHttpCallback<HttpShopcartInfoDto>() {
            @Override
            public void _onFailed(String msg, String code, ServerException exception) {
                KToast.error(msg);
                mView.showServerErrorLayout(msg);
                mView.completedRefreshAndLoadMore();
                isloading = false;
            }

            @Override
            public void onSuccess(BaseHttpResponse<HttpShopcartInfoDto> httpResponse) {
                HttpShopcartInfoDto data = httpResponse.getData();
                // An empty body goes through _onFailed, which shows the error layout, ends the
                // refresh and clears isloading.
                if (data == null) {
                    _onFailed("数据有误", "", null);
                    return;
                }
                isloading = false;
                compensation = httpResponse.getData().compensation;
                mView.showCompensation(compensation);
                // The view receives the flattened section list, not the raw date groups.
                List<ShopcartSectionDomain> ds = transformData(httpResponse.getData().supplyDateList);
                actions = httpResponse.getData().actions;
                mView.setShopcartProducts(ds);
                mView.completedRefreshAndLoadMore();
                mView.showContentLayout();
                UpdateDto updateDto = httpResponse.getData().updateInfo;
                // An update notice is shown only when the host activity is a MainTabActivity; any
                // other host ignores it.
                if (updateDto != null) {
                    Activity activity = getActivity();
                    if (activity instanceof MainTabActivity) {
                        ((MainTabActivity) activity).showUpdateDialog(updateDto);
                    }
                }
            }
        });
    }

    /**
     * 根据后台返回的按日期分类的ShopcartDateDto实体，转换为适配器需要的分类实体
     *
     * @param dateList : 后台返回的按日期分类的ShopcartDateDto实体
     * @return : RecyclerView适配器需要的分类实体
     */
    private List<ShopcartSectionDomain> transformData(List<ShopcartDateDto> dateList) {
        // Builds one flat list: for each date a header row, then one row per goods item carrying
        // the header's index. With two dates holding 2 and 3 goods, the headers land at 0 and 3,
        // and the goods at 1-2 and 4-6 point back to them.
        List<ShopcartSectionDomain> first = new ArrayList<>();
        for (ShopcartDateDto shopcartDateDto : dateList) {
            // A header starts checked and turns unchecked as soon as one of its goods is
            // unchecked; a date with no goods stays checked.
            boolean isHeaderChecked = true;
            ShopcartSectionDomain shopcartSectionDomain = new ShopcartSectionDomain(true, shopcartDateDto.supplyDate);
            first.add(shopcartSectionDomain);
            // Looked up right after the append, so with distinct rows this is the header's own
            // slot in the flat list.
            int headerPosition = first.indexOf(shopcartSectionDomain);
            List<ShopcartSectionDomain> second = new ArrayList<>();
            for (ShopcartGoodsDto shopcartGoodsDto : shopcartDateDto.goodsList) {
                if (!shopcartGoodsDto.isChecked) {
                    isHeaderChecked = false;
                }
                ShopcartSectionDomain shopcartSectionDomain2 = new ShopcartSectionDomain(shopcartGoodsDto, headerPosition);
                first.add(shopcartSectionDomain2);
                // Each goods row goes into both lists: the flat one for display and the header's
                // own list, which is attached after the loop.
                second.add(shopcartSectionDomain2);
            }
            shopcartSectionDomain.setHeaderChecked(isHeaderChecked);
            shopcartSectionDomain.setSecondList(second);
        }
        return first;
    }

    /**
     * A missing Action shows an error toast and returns false; unlike the pay screen, the activity
     * is not finished.
     */
    @Override
    public boolean intentData(Activity activity) {
        Intent intent = activity.getIntent();
        action = (Action) intent.getSerializableExtra("extra_actiondomain");
        if (action == null) {
            KToast.error("暂无接口");
            return false;
        }
        return true;
    }

    /**
     * Reads the same key from the fragment arguments, with the same toast-and-false outcome when
     * it is absent.
     */
    @Override
    public boolean intentData(Fragment fragment) {
        action = (Action) fragment.getArguments().getSerializable("extra_actiondomain");
        if (action == null) {
            KToast.error("暂无接口");
            return false;
        }
        return true;
    }

    /**
     * Skips the loading layout and relies on the isloading guard to drop overlapping requests.
     */
    @Override
    public void pullRefresh() {
        requestShopcartInfo();
    }

    /**
     * 跳转到商品详情页
     */
    @Override
    public void navToDetail(List<Action> actions) {
        // Searches the list passed in, not the stored cart actions; the local action shadows the
        // field.
        Action action = RouterUtil.getLinkDomian(actions, "product.agricultural.goodsDetail");
        RouterUtil.goActivityByAction(getContext(), action);
    }

    /**
     * 跳转到结算页
     */
    @Override
    public void navToPay(Action action) {
        RouterUtil.goActivityByAction(getContext(), action);
    }

    /**
     * Sends the requested count with the goods Action. A null Action means the item can't be
     * edited, so only a warning is shown.
     */
    @Override
    public void updateNumber(Action action, int number, int position) {
        if (action == null) {
            KToast.warning("暂无法修改购物车数量~");
            return;
        }
        mView.showDialog(false);
        IRequest<HttpAddShopcartDto> request = mModel.requestAddShopcart(action, number);
        mRxManager.add(request);
        request.responseCallback(new MyHttpCallback<HttpAddShopcartDto>() {
            @Override
            public void _onFailed(String msg, String code, ServerException exception) {
                KToast.error(msg);
                mView.dismissDialog();
            }

            @Override
            public void onSuccess(BaseHttpResponse<HttpAddShopcartDto> httpResponse) {
                HttpAddShopcartDto data = httpResponse.getData();
                if (data == null) {
                    _onFailed("数据有误", "", null);
                    return;
                }
                // Refreshes two other views, then shows the server's quantity at position rather
                // than the number that was sent.
                mRxManager.post("refresh_date_goods", true);
                mRxManager.post("refresh_good_detail", true);
                mView.updateGoodsSelectedNum(httpResponse.getData().quantity, position);
                mView.dismissDialog();
            }
        });
    }

    /**
     * Requires at least one checked item and a "cart.confirm" link before sending. On success, the
     * "order.balance" link from the response opens the checkout page.
     */
    @Override
    public void requestBalance() {
        String checkedGoods = mView.getCheckedGoods();
        LogHelper.d(TAG, checkedGoods);
        if (TextUtils.isEmpty(checkedGoods)) {
            KToast.warning("请选择结算商品~");
            return;
        }
        Action balaceAction = RouterUtil.getLinkDomian(actions, "cart.confirm");
        if (balaceAction == null) {
            KToast.warning("暂无结算接口");
            return;
        }
        mView.showDialog(false);
        IRequest<HttpResultDto> request = mModel.requestBalance(balaceAction, checkedGoods);
        mRxManager.add(request);
        request.responseCallback(new MyHttpCallback<HttpResultDto>() {
            @Override
            public void _onFailed(String msg, String code, ServerException exception) {
                KToast.error(msg);
                mView.dismissDialog();
            }

            @Override
            public void onSuccess(BaseHttpResponse<HttpResultDto> httpResponse) {
                HttpResultDto data = httpResponse.getData();
                if (data == null) {
                    _onFailed("数据有误", "", null);
                    return;
                }
                Action action = RouterUtil.getLinkDomian(httpResponse.getData().actions, "order.balance");
                navToBalance(action);
                mView.dismissDialog();
            }
        });
    }

    /**
     * Syncs the current selection with the server through the same "cart.confirm" link and applies
     * the ids it sends back. Unlike requestBalance, an empty selection is still sent.
     */
    @Override
    public void requestBalanceSelect() {
        String checkedGoods = mView.getCheckedGoods();
        LogHelper.d(TAG, checkedGoods);
        Action balaceAction = RouterUtil.getLinkDomian(actions, "cart.confirm");
        if (balaceAction == null) {
            KToast.error("暂无结算接口");
            return;
        }
        IRequest<HttpPostBalanceSelectDto> request = mModel.requestSelect(balaceAction, checkedGoods);
        mRxManager.add(request);
        request.responseCallback(new MyHttpCallback<HttpPostBalanceSelectDto>() {
            @Override
            public void _onFailed(String msg, String code, ServerException exception) {
                KToast.error(msg);
                mView.dismissDialog();
            }

            @Override
            public void onSuccess(BaseHttpResponse<HttpPostBalanceSelectDto> httpResponse) {
                HttpPostBalanceSelectDto data = httpResponse.getData();
                if (data == null) {
                    _onFailed("数据有误", "", null);
                    return;
                }
                // The server's id list replaces the view's selection.
                mView.setSelectedIds(httpResponse.getData().ids);
                mView.dismissDialog();
            }
        });
    }

    /**
     * 跳转到结算页
     */
    private void navToBalance(Action action) {
        RouterUtil.goActivityByAction(getContext(), action);
    }

    @Override
    public boolean initIOC() {
        return false;
    }
}
