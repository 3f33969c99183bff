/*
 * Shows a car wash order's detail: the title, code image with a status badge, description and
 * refund text, property rows, ticket lines and an optional refund button. Loading runs through the
 * presenter. initPresenter links the presenter to this view and the model, pull-to-refresh calls
 * pullRefresh, and results come back through the view methods setOrderInfo and
 * completedRefreshAndLoadMore. setOrderInfo keeps the order's actions, which the refund button and
 * goWashList use to pick a route by key. For the "refresh_wash_order_detail" event, this class
 * only stores the flag in needRefresh.
 */
package com.zalnenix.zz.vehicle.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.utils.StatusBarUtil;
import com.zalnenix.basereslib.utils.ViewFindUtils;
import com.zalnenix.basereslib.utils.ViewUtil;
import com.zalnenix.basereslib.widget.OnNoDoubleClickListener;
import com.zalnenix.commonmodule.app.base.BaseActivity;
import com.zalnenix.commonmodule.comm.ConsumeStatus;
import com.zalnenix.commonmodule.glide.GlideUtil;
import com.zalnenix.commonmodule.utils.ViewShapeUtil;
import com.zalnenix.commonmodule.widget.MultiStatusLayout;
import com.zalnenix.commonmodule.widget.TemplateTitle;
import com.zalnenix.commonmodule.widget.swiptoloadlayout.SwipeToLoadLayout;
import com.zalnenix.zz.R;
import com.zalnenix.zz.dto.common.KeyValue;
import com.zalnenix.zz.dto.vehicle.HttpVehicleOrderDetailDto;
import com.zalnenix.zz.router.RouterUtil;
import com.zalnenix.zz.vehicle.contract.VehicleOrderDetailContract;
import com.zalnenix.zz.vehicle.model.VehicleOrderDetailModel;
import com.zalnenix.zz.vehicle.presenter.VehicleOrderDetailPresenter;

import java.util.List;

@Route(path = "/vehicle/orderdetail")
public class CarWashOrderDetailActivity extends BaseActivity<VehicleOrderDetailPresenter, VehicleOrderDetailModel> implements VehicleOrderDetailContract.View {

    @BindView(R.id.title)
    TemplateTitle title;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_code_desc)
    TextView tvCodeDesc;
    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;
    @BindView(R.id.iv_qr_status)
    ImageView ivQrStatus;
    @BindView(R.id.btn_refund)
    Button btnRefund;
    @BindView(R.id.ll_parent_content)
    LinearLayout llParentContent;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.ll_properties_content)
    LinearLayout llPropertiesContent;
    @BindView(R.id.rl_status)
    RelativeLayout rlStatus;
    @BindView(R.id.tv_refund_desc)
    TextView tvRefundDesc;
    @BindView(R.id.swipToLoadLayout)
    SwipeToLoadLayout swipToLoadLayout;
    @BindView(R.id.multilayout)
    MultiStatusLayout multilayout;

    /**
     * Actions from the latest order reply. The field is null until setOrderInfo runs, and
     * goWashList reads it later.
     */
    private List<Action> actions;

    @Override
    protected boolean intentData() {
        // No intent data is checked here, so any launch proceeds.
        return true;
    }

    @Override
    protected boolean initEventBus() {
        return false;
    }

    @Override
    protected void initPresenter() {
        // Links the presenter to this view and the model; pullRefresh depends on this link.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // The posted Boolean is stored in needRefresh as it is, so either true or false overwrites
        // the previous value.
        mRxManager.on("refresh_wash_order_detail", (Boolean para) -> {
            this.needRefresh = para;
        });

        // Gives the content card and the refund button rounded white backgrounds with radius 5.
        ViewShapeUtil.setRoundRectSolidDrawable(ct, llParentContent, getResources().getColor(R.color.base_white), 5);
        ViewShapeUtil.setRoundRectSolidDrawable(ct, btnRefund, getResources().getColor(R.color.base_white), 5);

        setMultiStatusView(multilayout);

        registSwipeToLoadLayout(swipToLoadLayout, true, false);
        swipToLoadLayout.setRefreshing(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.vehicle_activity_wash_order_detail;
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 60, null);
    }

    @Override
    protected void _onRefresh() {
        // The request runs in the presenter; this view only starts it.
        mPresenter.pullRefresh();
    }

    @Override
    protected void _onLoadMore() {

    }

    @Override
    public void refresh() {
        super.refresh();

        swipToLoadLayout.setRefreshing(true);
    }

    @Override
    public void setTitleText(String title) {
        this.title.setTitleText(title);
    }

    @Override
    public void completedRefreshAndLoadMore() {
        // Stops the swipe layout's refresh indicator when the presenter calls this.
        completeSwipeToLoadLayout(swipToLoadLayout);
    }

    @Override
    public void setOrderInfo(HttpVehicleOrderDetailDto model) {
        tvTitle.setText(model.orderTitle);
        actions = model.actions;
        // The refund button appears only if the reply carries an action keyed
        // "order.wash.apply.refund"; otherwise it is hidden. The click listener captures the
        // action from this reply.
        Action linkDomian = RouterUtil.getLinkDomian(actions, "order.wash.apply.refund");
        if (linkDomian == null)
            btnRefund.setVisibility(View.GONE);
        else {
            btnRefund.setVisibility(View.VISIBLE);
            btnRefund.setOnClickListener(new OnNoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    mPresenter.navToRefund(linkDomian);
                }
            });
        }

        if (!ViewUtil.isEmpty(model.codeDescription)) {
            tvCodeDesc.setVisibility(View.VISIBLE);
            tvCodeDesc.setText(model.codeDescription);
        } else tvCodeDesc.setVisibility(View.GONE);
        if (!ViewUtil.isEmpty(model.refundDesc)) {
            tvRefundDesc.setVisibility(View.VISIBLE);
            tvRefundDesc.setText(model.refundDesc);
        } else tvRefundDesc.setVisibility(View.GONE);
        // With an empty codeImage nothing is loaded, so an image from an earlier reply stays in
        // place.
        if (!ViewUtil.isEmpty(model.codeImage)) {
            GlideUtil.loadImageView(ct, model.codeImage, ivQrCode, R.drawable.common_bg_default_list);
        }

        // USED gets the used badge, OVERTIME and REFUND share the overdue badge, and any other
        // status hides the badge.
        if (model.consumeStatus == ConsumeStatus.USED.getValue()) {
            ivQrStatus.setVisibility(View.VISIBLE);
            ivQrStatus.setImageResource(R.drawable.venues_icon_used);
        } else if (model.consumeStatus == ConsumeStatus.OVERTIME.getValue()) {
            ivQrStatus.setVisibility(View.VISIBLE);
            ivQrStatus.setImageResource(R.drawable.venues_icon_overdue);
        } else if (model.consumeStatus == ConsumeStatus.REFUND.getValue()) {
            ivQrStatus.setVisibility(View.VISIBLE);
            ivQrStatus.setImageResource(R.drawable.venues_icon_overdue);
        } else {
            ivQrStatus.setVisibility(View.GONE);
        }

        setPropertiseLayout(model.orderProperties);
        setTicketInfo(model.ticketInfo);
    }

    /**
     * Rebuilds the property rows from scratch on each call. A null or empty list hides the block,
     * and its old rows stay in place, unseen. Every row gets a 30dp left margin. The first row
     * gets a 15dp top margin, the last a 4dp top and 15dp bottom margin, and the others a 4dp top
     * margin. For three rows that gives tops of 15, 4 and 4, with a 15dp bottom on the third.
     */
    private void setPropertiseLayout(List<KeyValue<String, String>> orderProperties) {
        if (orderProperties != null && orderProperties.size() > 0) {
            llPropertiesContent.setVisibility(View.VISIBLE);
            llPropertiesContent.removeAllViews();

            LayoutInflater inflater = LayoutInflater.from(this);
            for (KeyValue<String, String> item : orderProperties) {
                View view = inflater.inflate(R.layout.vehicle_item_order_detail_property, null);
                TextView key = (TextView) ViewFindUtils.find(view, R.id.tv_key);
                TextView value = (TextView) ViewFindUtils.find(view, R.id.tv_value);
                key.setText(String.format(getResources().getString(R.string.venues_property_key), item.key));
                // The value is parsed as HTML, so tags in it render as formatting.
                value.setText(Html.fromHtml(item.value));

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // indexOf matches by equals, so a row equal to an earlier one takes that earlier
                // row's position for its margins. A single row counts as first and gets no 15dp
                // bottom margin.
                if (orderProperties.indexOf(item) == 0) {
                    layoutParams.setMargins(ViewUtil.dip2Px(ct, 30), ViewUtil.dip2Px(ct, 15), 0, 0);
                } else if (orderProperties.indexOf(item) == orderProperties.size() - 1) {
                    layoutParams.setMargins(ViewUtil.dip2Px(ct, 30), ViewUtil.dip2Px(ct, 4), 0, ViewUtil.dip2Px(ct, 15));
                } else {
                    layoutParams.setMargins(ViewUtil.dip2Px(ct, 30), ViewUtil.dip2Px(ct, 4), 0, 0);
                }
                view.setLayoutParams(layoutParams);

                llPropertiesContent.addView(view);
            }
        } else {
            llPropertiesContent.setVisibility(View.GONE);
        }
    }

    /**
     * Takes a View so it can serve as a click handler. It uses the actions from the last
     * setOrderInfo and does nothing if no "product.vehicle" action is found.
     */
    public void goWashList(View view) {
        Action linkDomian = RouterUtil.getLinkDomian(actions, "product.vehicle");
        if (linkDomian != null) RouterUtil.goActivityByAction(ct, linkDomian);
    }

    private void setTicketInfo(List<String> ticketInfo) {
        // A null list returns before clearing, so earlier ticket rows remain. An empty list clears
        // them.
        if (ticketInfo == null) return;

        llContent.removeAllViews();
        for (String item: ticketInfo) {
            View view = LayoutInflater.from(ct).inflate(R.layout.vehicle_item_order_ticket_info, null);
            TextView tvKey = (TextView) ViewFindUtils.find(view, R.id.tv_key);
            tvKey.setText(item);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The first row gets an 8dp top margin, the last gets 4dp top and bottom margins, and
            // middle rows get a 4dp top margin. With one row only the first rule applies, and
            // indexOf matching by equals gives duplicate lines the margins of their first
            // occurrence.
            if (ticketInfo.indexOf(item) == 0) {
                layoutParams.setMargins(0, ViewUtil.dip2Px(ct, 8), 0, 0);
            } else if (ticketInfo.indexOf(item) == ticketInfo.size() - 1) {
                layoutParams.setMargins(0, ViewUtil.dip2Px(ct, 4), 0, ViewUtil.dip2Px(ct, 4));
            } else {
                layoutParams.setMargins(0, ViewUtil.dip2Px(ct, 4), 0, 0);
            }
            view.setLayoutParams(layoutParams);

            llContent.addView(view);
        }
    }

    /**
     * No permission result is handled on this screen.
     */
    @Override
    public void responsePermission(boolean granted) {

    }
}
