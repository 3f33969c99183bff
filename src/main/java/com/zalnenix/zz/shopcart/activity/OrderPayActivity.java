/*
 * Checkout screen for an order, built on OrderPayPresenter and OrderPayModel, which initPresenter
 * connects through setVM. initUI styles the buttons and top lines, wires the submit and back
 * actions, then asks the presenter for initial data. The View contract methods setOrderList,
 * setPaymentChannels and setPayInfo render order properties, selectable payment channels and the
 * amount, delivery station and reminder. getPaymentChannel reports the payment type of the ticked
 * channel. Leaving through the title bar or the back key goes through showFinishDialog, and a
 * WeChat result arriving in onActivityResult is forwarded to the presenter.
 */
package com.zalnenix.zz.shopcart.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalnenix.basereslib.utils.KToast;
import com.zalnenix.basereslib.utils.StatusBarUtil;
import com.zalnenix.basereslib.utils.TextViewUtils;
import com.zalnenix.basereslib.utils.ViewFindUtils;
import com.zalnenix.basereslib.utils.ViewUtil;
import com.zalnenix.basereslib.widget.OnNoDoubleClickListener;
import com.zalnenix.commonmodule.app.base.BaseActivity;
import com.zalnenix.commonmodule.utils.ViewShapeUtil;
import com.zalnenix.commonmodule.widget.MultiStatusLayout;
import com.zalnenix.commonmodule.widget.TemplateTitle;
import com.zalnenix.zz.R;
import com.zalnenix.zz.dto.common.KeyValue;
import com.zalnenix.zz.dto.shopcart.HttpOrderDetailDto;
import com.zalnenix.zz.dto.shopcart.OrderStationDto;
import com.zalnenix.zz.dto.shopcart.PaymentChannelDto;
import com.zalnenix.zz.shopcart.contract.OrderPayContract;
import com.zalnenix.zz.shopcart.model.OrderPayModel;
import com.zalnenix.zz.shopcart.presenter.OrderPayPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件：OrderPayActivity
 * 描述：订单支付
 */

@Route(path = "/order/pay")
public class OrderPayActivity
        extends BaseActivity<OrderPayPresenter, OrderPayModel>
        implements OrderPayContract.View {

    @BindView(R.id.title)                   TemplateTitle title;
    @BindView(R.id.multilayout)             MultiStatusLayout multilayout;
    @BindView(R.id.view_top_line1)          View view_top_line1;
    @BindView(R.id.view_top_line2)          View view_top_line2;
    @BindView(R.id.tv_order_status)         TextView tvOrderStatus;
    @BindView(R.id.btn_submit)              Button btnSubmit;
    @BindView(R.id.ll_properties_content)   LinearLayout llPropertiesContent;
    @BindView(R.id.ll_payments_content)     LinearLayout llPaymentsContent;
    @BindView(R.id.scrollView)              ScrollView scrollView;
    @BindView(R.id.tv_total_price)          TextView tvTotalPrice;
    @BindView(R.id.tv_station)              TextView tvStation;
    @BindView(R.id.tv_desc)                 TextView tvDesc;

    /**
     * One check box per payment channel row, in display order, rebuilt by setPaymentChannels.
     * setAllUnChecked and getPaymentChannel treat it as a single-choice group.
     */
    private List<CheckBox> checkBoxes = new ArrayList<>();

    @Override
    protected boolean initEventBus() {
        return false;
    }

    @Override
    protected boolean intentData() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shopcart_activity_order_pay;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        setMultiStatusView(multilayout);
        // 提交按钮
        ViewShapeUtil.setDefaultAndPressedRoundRectSolidDrawable(ct, btnSubmit,
                getResources().getColor(R.color.farm_blue_3962A0),
                getResources().getColor(R.color.farm_blue_487BC9), 5);
        // 顶部样式
        float lineRadius = 3;
        ViewShapeUtil.setRoundRectSolidDrawable(ct, view_top_line1,
                getResources().getColor(R.color.farm_blue_487BC9), lineRadius);
        ViewShapeUtil.setRoundRectSolidDrawable(ct, view_top_line2,
                getResources().getColor(R.color.farm_blue_487BC9), lineRadius);

        tvOrderStatus.setText("待付款");
        // 提交支付
        btnSubmit.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mPresenter.requestPayString();
            }
        });
        // 点击头部返回，判断是否需要弹窗
        title.setBackListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showFinishDialog();
            }
        });
        // Loading starts last, after every view is styled and every listener is attached.
        mPresenter.getInitDataFromHttp();
    }

    /**
     * Built on the first call that has a description and reused afterwards. Each show creates a
     * dialog from it, so the message is the one from that first call.
     */
    private AlertDialog.Builder showFinishDialog;
    private void showFinishDialog() {
        // TODO 返回订单支付按钮是否需要弹窗？
        String content = mPresenter.getBackDesc();
        // A null or empty back description leaves at once without asking.
        if (TextUtils.isEmpty(content)) {
            finish();
        } else {
            if (showFinishDialog == null) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(ct)
                        .setCancelable(true)
                        .setNegativeButton("继续支付", (dialog1, which) -> { })
                        .setPositiveButton("确认离开", (dialog1, which) -> {
                            finish();
                        })
                        .setTitle("确认要离开收银台")
                        .setMessage(content);
                showFinishDialog = dialog;
                showFinishDialog.show();
            } else {
                showFinishDialog.show();
            }
        }
    }

    @Override
    protected void initPresenter() {
        // Hands this view and mModel to the presenter.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 60, null);
    }

    @Override
    protected void _onRefresh() {

    }

    @Override
    protected void _onLoadMore() {

    }

    @Override
    public void setPaymentChannels(List<PaymentChannelDto> paymentChannels) {
        // A null list leaves any rows already shown untouched.
        if (paymentChannels == null) {
            return;
        }
        // Old rows and check boxes are cleared so that repeated calls do not duplicate channels.
        llPaymentsContent.removeAllViews();
        checkBoxes.clear();
        LayoutInflater inflater = LayoutInflater.from(this);
        // unChecked turns true once a row has been ticked, so only the first enabled channel
        // starts checked. For example, channels [disabled, enabled, enabled] give checked states
        // [false, true, false].
        boolean unChecked = false;
        for (PaymentChannelDto channel : paymentChannels) {
            LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.shopcart_item_payment_channel, null);
            TextView tv_channel_name = (TextView) ViewFindUtils.find(linearLayout, R.id.tv_channel_name);
            LinearLayout ll_parent = (LinearLayout) ViewFindUtils.find(linearLayout, R.id.ll_parent);
            final CheckBox cb_channel = (CheckBox) ViewFindUtils.find(linearLayout, R.id.cb_channel);
            TextViewUtils.setTextViewDrawableLeft(ct, tv_channel_name,
                    getPayIcon(channel.paymentType), ViewUtil.dip2Px(ct, 8));
            tv_channel_name.setText(channel.paymentTypeDisplay);
            if (!channel.enable || unChecked) {
                cb_channel.setChecked(false);
            } else {
                cb_channel.setChecked(true);
                unChecked = true;
            }
            if (!channel.enable) {
                ll_parent.setBackgroundColor(Color.parseColor("#f7f7f7"));
            } else {
                ll_parent.setBackgroundColor(Color.parseColor("#ffffff"));
            }
            // The payment type stored here is what getPaymentChannel returns for the ticked box.
            cb_channel.setTag(channel.paymentType);
            checkBoxes.add(cb_channel);
            llPaymentsContent.addView(linearLayout);
            // The row tag holds the enable flag read on click. An enabled row clears all boxes and
            // then ticks its own, keeping one selection; a disabled row only shows a warning.
            linearLayout.setTag(channel.enable);
            linearLayout.setOnClickListener(v -> {
                if ((Boolean) v.getTag()) {
                    setAllUnChecked();
                    cb_channel.setChecked(true);
                } else {
                    KToast.warning("此功能待开放");
                }
            });
        }
    }

    /**
     * Both "walletpay" and any unlisted type get the wallet icon. A null type throws
     * NullPointerException from the String switch.
     */
    public int getPayIcon(String type) {
        switch (type){
            case "alipay":
                return R.drawable.shopcart_icon_ali_pay;
            case "wechatpay"://微信
                return R.drawable.shopcart_icon_wechat_pay;
            case "unionpay"://银联
                return R.drawable.shopcart_icon_unionpay;
            case "walletpay": //钱包
            default:
                return R.drawable.shopcart_icon_wallet_pay;
        }
    }

    /**
     * Returns the tag of the first checked box, or null when none is checked, such as when no
     * channel is enabled.
     */
    @Override
    public String getPaymentChannel() {
        for (CheckBox cb_channel : checkBoxes) {
            if (cb_channel.isChecked()) {
                return (String) cb_channel.getTag();
            }
        }
        return null;
    }

    private void setAllUnChecked() {
        for (CheckBox cb_channel : checkBoxes) {
            cb_channel.setChecked(false);
        }
    }

    @Override
    public void setOrderList(List<HttpOrderDetailDto> orderList) {
        // The section is cleared before the null check, so a null list empties it, unlike
        // setPaymentChannels.
        llPropertiesContent.removeAllViews();
        if (orderList == null) {
            return;
        }
        for (HttpOrderDetailDto orderDetailDto : orderList) {
            LinearLayout contentlinearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.shopcart_item_order_pay, null);
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Gives each order block a 10dp gap above it.
            linearLayoutParams.topMargin = ViewUtil.dip2Px(ct, 10);
            contentlinearLayout.setLayoutParams(linearLayoutParams);
            // init order properties
            setOrderProperties(contentlinearLayout, orderDetailDto.orderProperties);
            llPropertiesContent.addView(contentlinearLayout);
        }
    }

    /**
     * Clears the block and adds one key/value row per property. properties must not be null,
     * because the for-each would throw.
     */
    private void setOrderProperties(LinearLayout linearLayout, List<KeyValue<String, String>> properties) {
        linearLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (KeyValue<String, String> keyValue : properties) {
            View propertyView = inflater.inflate(R.layout.shopcart_item_order_detail_property, null);
            TextView tv_key = (TextView) ViewFindUtils.find(propertyView, R.id.tv_key);
            TextView tv_value = (TextView) ViewFindUtils.find(propertyView, R.id.tv_value);
            // The key is inserted into the farm_property_key string resource as its format
            // argument.
            tv_key.setText(String.format(getResources().getString(R.string.farm_property_key), keyValue.key));
            tv_value.setText(keyValue.value);
            linearLayout.addView(propertyView);
        }
    }

    @Override
    public void setPayInfo(float totalPrice, OrderStationDto station, String remind) {
        // The three parts get their own color and size. String.valueOf of a float shows 12.5f as
        // "12.5" and 10f as "10.0".
        String[] texts = {"应付金额：", "¥", String.valueOf(totalPrice)};
        int[] colors = new int[]{R.color.base_gray_6, R.color.farm_red_EE574E, R.color.farm_red_EE574E};
        int[] sizes = new int[]{16, 13, 18};
        TextViewUtils.setMultiText(ct, tvTotalPrice, texts, colors, sizes);

        // The station line is hidden when there is no station.
        if (station == null) {
            tvStation.setVisibility(View.GONE);
        } else {
            tvStation.setVisibility(View.VISIBLE);
            tvStation.setText("配送站：" + station.logisticsSiteName);
        }

        // The reminder is hidden when it is null or empty.
        if (TextUtils.isEmpty(remind)) {
            tvDesc.setVisibility(View.GONE);
        } else {
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(remind);
        }
    }

    /**
     * 微信支付回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are examined. For request code 2305, the WeChat code is read from
        // the "sdk_pay_wechat_result" extra, defaulting to 1 when that extra is missing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2305:
                    final int errorCode = data.getIntExtra("sdk_pay_wechat_result", 1);
                    mPresenter.wxPayResult(errorCode);
                    break;
            }
        }
        // super runs for every result, after any handling above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void responsePermission(boolean granted) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press, with repeat count 0, goes through showFinishDialog and is consumed.
        // Repeats while the key is held and other keys fall through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            showFinishDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
