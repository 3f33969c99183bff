/*
 * Drives a product page grouped by supply date. intentData reads the starting Action and
 * subscribes to a refresh event. getInitDataFromHttp fetches the date list with that Action, then
 * getSelectedDateData fetches one date's page with that date's own Action and fills the view.
 * dateList and currentDate persist between calls, so refreshes and getGoodsData reload the date
 * last requested. The order and cart Actions are replaced from each page response and used by the
 * navigation methods.
 */
package com.zalnenix.zz.farm.presenter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.dataobject.BaseHttpResponse;
import com.zalnenix.basereslib.exception.ServerException;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.basereslib.utils.KToast;
import com.zalnenix.basereslib.utils.ViewUtil;
import com.zalnenix.commonmodule.http.MyHttpCallback;
import com.zalnenix.zz.dto.app.SearchProductDto;
import com.zalnenix.zz.dto.farm.FarmDateDto;
import com.zalnenix.zz.dto.farm.HttpDateListDto;
import com.zalnenix.zz.mall.contract.MallCategoriseContract;
import com.zalnenix.zz.router.RouterUtil;

import java.util.List;

/**
 * 按供货日期分类的商品页 presenter：先取可选日期，再取所选日期的商品页（分类、banner、购物车栏、搜索）。
 * 子类在 getOrderListAndShopcartAction 中决定订单与购物车入口取哪个 rel。
 */
public class FarmCategorisePresenter extends MallCategoriseContract.Presenter {
    /**
     * Used only for the date-list request, since each date's page uses that date's own Action.
     */
    private Action action;
    /**
     * Null until the first date list arrives, and getSelectedDateData refetches the list while it
     * is empty.
     */
    private List<HttpDateListDto.DateDto> dateList;
    /**
     * Null at first, so the first load picks the first date. Afterwards it holds the date last
     * requested.
     */
    private String currentDate;

    protected Action orderAction;
    protected Action shopcartAction;

    @Override
    public boolean intentData(Activity activity) {
        action = (Action) activity.getIntent().getSerializableExtra("extra_actiondomain");
        // With no Action, the screen reports an error and the refresh listener is never
        // registered.
        if (action == null) {
            KToast.error("暂无接口");
            return false;
        }
        // 购物车数量在别处变化后，重新加载当前日期的商品
        mRxManager.on("refresh_date_goods", (Boolean refresh) -> {
            // The dateList check ignores the event before the first list has loaded, and the
            // reload keeps the current date.
            if (refresh && dateList != null) {
                getSelectedDateData(currentDate);
            }
        });
        return true;
    }

    @Override
    public boolean intentData(Fragment fragment) {
        // Fragment hosts need no intent data here.
        return true;
    }

    @Override
    public boolean initIOC() {
        return false;
    }

    /**
     * 取可选日期，然后加载第一个日期（或仍在列表中的当前日期）的商品
     */
    @Override
    public void getInitDataFromHttp() {
        mView.showLoadingLayout();
        IRequest<HttpDateListDto> request = mModel.requestDateList(action);
        mRxManager.add(request);
        request.responseCallback(new MyHttpCallback<HttpDateListDto>() {
            @Override
            public void _onFailed(String message, String code, ServerException e) {
                KToast.error(message);
                mView.showServerErrorLayout(message);
            }

            @Override
            public void onSuccess(BaseHttpResponse<HttpDateListDto> result) {
                // A success with no data goes through _onFailed, so it shows the same error toast
                // and layout.
                if (result.getData() == null) {
                    _onFailed("数据有误", "", null);
                    return;
                }
                dateList = result.getData().list;
                // An empty list shows a no-products layout rather than the server error layout.
                if (ViewUtil.isEmpty(dateList)) {
                    mView.showErrorLayout("暂无可预订的商品");
                    return;
                }
                // On first load currentDate is null, so the first date is chosen. On a reload, the
                // same date stays if it is still offered.
                getSelectedDateData(currentDate);
            }
        });
    }

    public String getCurrentDate() {
        return currentDate;
    }

    /**
     * 加载某个供货日期的商品页；日期不在列表中时取第一个日期
     */
    public void getSelectedDateData(String date) {
        // With no list yet, this fetches the dates instead, and that call comes back here with
        // currentDate, so the date argument is dropped.
        if (ViewUtil.isEmpty(dateList)) {
            getInitDataFromHttp();
            return;
        }
        HttpDateListDto.DateDto selected = dateList.get(0);
        // The loop does not break, so the last matching entry wins. A date not in the list, such
        // as C when the list is [A, B], keeps A.
        for (HttpDateListDto.DateDto item : dateList) {
            if (TextUtils.equals(item.supplyDate, date)) {
                selected = item;
            }
        }
        // currentDate is set before the request, so even a failed load changes it.
        currentDate = selected.supplyDate;
        IRequest<FarmDateDto> request = mModel.requestSelectedDateData(selected.action);
        mRxManager.add(request);
        request.responseCallback(new MyHttpCallback<FarmDateDto>() {
            @Override
            public void _onFailed(String message, String code, ServerException e) {
                KToast.error(message);
                mView.showServerErrorLayout(message);
            }

            @Override
            public void onSuccess(BaseHttpResponse<FarmDateDto> result) {
                FarmDateDto data = result.getData();
                if (data == null) {
                    _onFailed("数据有误", "", null);
                    return;
                }
                // The actions are read before the view is filled, so the order and cart taps use
                // this date's Actions.
                getOrderListAndShopcartAction(data.actions);
                mView.setTitleText(data.title);
                mView.setTitleDate(data.dateTitle);
                mView.setcutOffTime(data.cutOffTime);
                mView.setBanner(data.banners);
                mView.setSearchBar(data.search);
                mView.setShopcartInfo(data.shopcart);
                mView.setDateData(data);
                // The content layout appears only after every setter has run.
                mView.showContentLayout();
                mView.showCompensation(data.compensation);
            }
        });
    }

    @Override
    public void getGoodsData() {
        // Reloads the current date's page without refetching the date list.
        getSelectedDateData(currentDate);
    }

    /**
     * 从页面的 actions 中取订单列表与购物车入口
     */
    public void getOrderListAndShopcartAction(List<Action> actions) {
        // These fields are protected so subclasses overriding this method can read other rels into
        // them.
        this.orderAction = RouterUtil.getLinkDomian(actions, "order.farmOrder");
        this.shopcartAction = RouterUtil.getLinkDomian(actions, "main.shopcart");
    }

    @Override
    public void navToShopcart() {
        // A cart tap before any page has loaded also ends here, since shopcartAction is still
        // null.
        if (shopcartAction == null) {
            KToast.warning("暂无购物车接口");
            return;
        }
        RouterUtil.goActivityByAction(getContext(), shopcartAction);
    }

    @Override
    public void navToPay(Action action) {
        RouterUtil.goActivityByAction(getContext(), action);
    }

    @Override
    public void navToOrderList() {
        RouterUtil.goActivityByAction(getContext(), orderAction);
    }

    public void navToSearch(SearchProductDto search) {
        // Search opens a fixed route with the search DTO under extra_domain instead of going
        // through an Action.
        ARouter.getInstance().build("/app/searchMall")
                .withSerializable("extra_domain", search)
                .navigation(getContext());
    }

    public void navToBannerDetail(Action action) {
        RouterUtil.goActivityByAction(getContext(), action);
    }
}
