/*
 * Shows a list of order types for an Action passed in the launching intent. intentData reads that
 * Action and finishes the activity when it is absent. initUI injects the shop cart service through
 * ARouter, sets the title from the action's text and puts the swipe layout into its refreshing
 * state. _onRefresh calls requestList, which asks the service for the list, converts the reply
 * into OrderTypeListDto items and hands them to setOrderTypeList. That method builds the adapter
 * on the first result and only swaps its data afterwards, and tapping a row routes by that row's
 * own Action.
 */
package com.zalnenix.zz.shopcart.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;
import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.dataobject.BaseHttpResponse;
import com.zalnenix.basereslib.exception.ServerException;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.basereslib.utils.GsonUtil;
import com.zalnenix.basereslib.utils.KToast;
import com.zalnenix.basereslib.utils.RecyclerViewUtils;
import com.zalnenix.basereslib.utils.StatusBarUtil;
import com.zalnenix.commonmodule.app.base.BaseActivity;
import com.zalnenix.commonmodule.http.MyHttpCallback;
import com.zalnenix.commonmodule.widget.TemplateTitle;
import com.zalnenix.commonmodule.widget.recyclerview.BaseQuickAdapter;
import com.zalnenix.commonmodule.widget.recyclerview.BaseViewHolder;
import com.zalnenix.commonmodule.widget.recyclerview.decoration.SimpleDividerDecoration;
import com.zalnenix.commonmodule.widget.recyclerview.listener.OnItemClickListener;
import com.zalnenix.commonmodule.widget.swiptoloadlayout.SwipeToLoadLayout;
import com.zalnenix.zz.R;
import com.zalnenix.zz.dto.common.HttpListDto;
import com.zalnenix.zz.dto.shopcart.OrderTypeListDto;
import com.zalnenix.zz.router.RouterUtil;
import com.zalnenix.zz.service.shopcartservice.ShopcartService;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件：MyOrderActivity
 * 描述：我的订单
 */

@Route(path = "/order/myorder")
public class MyOrderActivity extends BaseActivity {

    @BindView(R.id.title)               TemplateTitle title;
    @BindView(R.id.recyclerView)        RecyclerView recyclerView;
    @BindView(R.id.swipToLoadLayout)    SwipeToLoadLayout swipToLoadLayout;

    /**
     * Set only in intentData. initUI and requestList dereference it without a null check.
     */
    private Action action;

    /**
     * Null until the first successful load, when setOrderTypeList creates it once.
     */
    private BaseQuickAdapter<OrderTypeListDto, BaseViewHolder> adapter;
    /**
     * Inflated the first time an empty list arrives, then reused for later empty results.
     */
    private View empty;

    /**
     * Null until the ARouter inject call in initUI assigns it through the generated Autowired
     * class.
     */
    @Autowired(name = "/httpservice/shopcart")
    public ShopcartService shopcartService;

    @Override
    protected boolean initEventBus() {
        return false;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected boolean intentData() {
        action = (Action) getIntent().getSerializableExtra("extra_actiondomain");
        if (action == null) {
            finish();
            return false;
        }
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shopcart_activity_list;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // Must run before requestList, because this is the only place shopcartService gets
        // assigned.
        ARouter.getInstance().inject(this);
        setTitleText(action.text);
        registSwipeToLoadLayout(swipToLoadLayout, true, false);
        swipToLoadLayout.setRefreshing(true);
    }

    @Override
    public void setTitleText(String text) {
        title.setTitleText(text);
    }

    @Override
    public void refresh() {
        // After the base refresh, the layout is put back into its refreshing state.
        super.refresh();
        swipToLoadLayout.setRefreshing(true);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 60, null);
    }

    @Override
    protected void _onRefresh() {
        requestList();
    }

    @Override
    protected void _onLoadMore() {

    }

    private void requestList() {
        IRequest<HttpListDto> request = shopcartService.getOrderTypeList(action);
        // The request is registered with mRxManager before its callback is attached.
        mRxManager.add(request);
        request.responseCallback(new MyHttpCallback<HttpListDto>() {
            @Override
            public void _onFailed( String status, String message, ServerException e) {
                // Only the status is shown, not the message. On the null-data path from onSuccess,
                // this is the fixed text passed as status.
                KToast.error(status);
                // Ends the refresh state here, as onSuccess does, so the indicator also stops
                // after a failure.
                completeSwipeToLoadLayout(swipToLoadLayout);
            }

            @Override
            public void onSuccess(BaseHttpResponse<HttpListDto> response) {
                // A reply without data is treated as a failure by calling this same callback's
                // _onFailed.
                if (response.getData() == null) {
                    this._onFailed("数据有误", "", null);
                    return;
                }
                // The list is round-tripped through JSON with a TypeToken so that it comes back as
                // typed OrderTypeListDto objects, whatever element type the list field holds.
                List<OrderTypeListDto> list = GsonUtil.toList(GsonUtil.toJson(response.getData().list),
                        new TypeToken<List<OrderTypeListDto>>() {
                        }
                                .getType());
                setOrderTypeList(list);
                completeSwipeToLoadLayout(swipToLoadLayout);
            }
        });
    }

    /**
     * The first call sets the layout manager, adapter, click listener and divider. Later calls
     * only replace the adapter's data through setNewData.
     */
    private void setOrderTypeList(List<OrderTypeListDto> list) {
        if (adapter == null) {
            RecyclerViewUtils.setVerticalLinearLayout(ct, recyclerView);
            adapter = new BaseQuickAdapter<OrderTypeListDto, BaseViewHolder>(R.layout.shopcart_item_venue_order_type, list) {
                @Override
                protected void convert(BaseViewHolder helper, OrderTypeListDto item) {
                    helper.setText(R.id.tv_title, item.title).setText(R.id.tv_desc, item.description);
                    // The rel-based drawable is set first and is also passed as placeholder and
                    // error image, so a row always has an icon even when the remote one fails.
                    int defaultIcon = getMenuIcon(item.action);
                    helper.setImageResource(R.id.iv_icon, defaultIcon);
                    // A remote icon is loaded only when its URL is non-empty; otherwise the local
                    // drawable stays.
                    if (!TextUtils.isEmpty(item.icon)) {
                        helper.setImageUrlWithGilde(ct, R.id.iv_icon, item.icon,
                                defaultIcon, defaultIcon);
                    }
                }
            };
            // Added only while the adapter is still null, so each listener and the divider are
            // attached once rather than on every reload.
            recyclerView.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Reads from the adapter's current data, so after setNewData a tap maps to the
                    // latest list.
                    OrderTypeListDto dto = (OrderTypeListDto) adapter.getData().get(position);
                    navToDetail(dto.action);
                }
            });
            recyclerView.addItemDecoration(new SimpleDividerDecoration(ct));
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setNewData(list);
        }
        // The null is replaced only locally for the size check below; the adapter has already
        // received the original value.
        if (list == null) {
            list = new ArrayList<>();
        }
        if (list.size() <= 0) {
            if (empty == null) {
                empty = LayoutInflater.from(ct).inflate(R.layout.common_include_empty, null);
            }
            adapter.setEmptyView(empty);
        }
    }

    /**
     * Null action, a null or unknown rel falls back to the fix icon, as do several listed rels.
     */
    private int getMenuIcon(Action action) {
        if (action == null || action.rel == null) {
            return R.drawable.app_home_icon_fix;
        }
        // A String switch compares with equals, so matching is case-sensitive. For example,
        // "order.farmOrder" gives the agricultural icon, but "order.farmorder" falls through to
        // the fix icon.
        switch (action.rel) {
            case "product.fix":
                return R.drawable.app_home_icon_fix;
            case "product.payment":
                return R.drawable.app_home_icon_fix;
            case "product.health":
                return R.drawable.app_home_icon_health;
            case "product.doctor":
                return R.drawable.app_home_icon_doctor;
            case "product.comeAndGo":
                return R.drawable.app_home_icon_comeandgo;
            case "order.mallOrder":
                return R.drawable.app_home_icon_shopping;
            case "order.venueOrder":
                return R.drawable.app_home_icon_center;
            case "order.farmOrder":
                return R.drawable.app_home_icon_agricultural;
            case "order.vehicleOrder":
                return R.drawable.app_home_icon_vehicle;
            case "profile.userCenter":
                return R.drawable.app_home_icon_usercenter;
            case "feedback.list":
                return R.drawable.app_home_icon_feedback;
            case "product.children":
                return R.drawable.app_home_icon_fix;
        }
        return R.drawable.app_home_icon_fix;
    }

    private void navToDetail(Action action) {
        RouterUtil.goActivityByAction(ct, action);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shopcartService is only set by the inject call in initUI, so it can still be null here
        // if that call never ran.
        if (shopcartService != null) {
            shopcartService.destroy();
        }
    }
}
