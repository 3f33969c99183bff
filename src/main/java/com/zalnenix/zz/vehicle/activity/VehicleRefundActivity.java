/*
 * Lets the user choose how many items of a vehicle order to refund and submits the refund.
 * intentData reads the category Action and the order id from the intent. initUI injects the HTTP
 * service, sets the title and loads the refund details. Those details supply the unit price, limit
 * and submit action used by the number picker and the button. Each count change reprices the total
 * as unit price times count. A successful submission posts refresh events for the order list and
 * the wash order detail, then closes the screen.
 */
package com.zalnenix.zz.vehicle.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.dataobject.BaseHttpResponse;
import com.zalnenix.basereslib.exception.ServerException;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.basereslib.utils.KToast;
import com.zalnenix.basereslib.utils.StatusBarUtil;
import com.zalnenix.basereslib.utils.UnitUtil;
import com.zalnenix.basereslib.widget.OnNoDoubleClickListener;
import com.zalnenix.commonmodule.app.base.BaseActivity;
import com.zalnenix.commonmodule.http.MyHttpCallback;
import com.zalnenix.commonmodule.widget.NumberView;
import com.zalnenix.commonmodule.widget.TemplateTitle;
import com.zalnenix.zz.R;
import com.zalnenix.zz.dto.shopcart.HttpResultDto;
import com.zalnenix.zz.dto.vehicle.HttpVehicleRefundDto;
import com.zalnenix.zz.service.vehicleservice.VehicleService;

@Route(path = "/vehicle/orderrefund")
public class VehicleRefundActivity extends BaseActivity {

    @Autowired(name = "/httpservice/vehicle")
    public VehicleService vehicleService;

    @Override
    protected boolean intentData() {
        // Without a category there is nothing to request, so the screen closes and false is
        // returned to stop setup.
        action = (Action) getIntent().getSerializableExtra("extra_actiondomain");
        if (action == null) {
            finish();
            return false;
        }
        // orderId may be null here; postSubmitOrder checks it before sending.
        orderId = getIntent().getStringExtra("extra_object");
        return true;
    }

    private Action action;

    @Override
    protected void initUI(Bundle savedInstanceState) {

        // Injection must come before requestList, which dereferences vehicleService.
        ARouter.getInstance().inject(this);
        setTitleText(action.text);
        requestList();


    }

    @Override
    protected boolean initEventBus() {
        return false;
    }

    @BindView(R.id.title)
    TemplateTitle title;

    @Override
    public void setTitleText(String name) {
        title.setTitleText(name);
    }

    @Override
    public void refresh() {
        super.refresh();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 60, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.vehicle_activity_refund;
    }

    @Override
    protected void initPresenter() {

    }


    @Override
    protected void _onRefresh() {
        requestList();
    }

    @Override
    protected void _onLoadMore() {

    }

    private void requestList() {
        showDialog(false);
        IRequest<HttpVehicleRefundDto> iRequest = vehicleService.getOrderRefund(action);
        mRxManager.add(iRequest);
        iRequest.responseCallback(new MyHttpCallback<HttpVehicleRefundDto>() {
            @Override
            public void _onFailed(String msg, String code, ServerException e) {
                KToast.error(msg);
                dismissDialog();
            }

            @Override
            public void onSuccess(BaseHttpResponse<HttpVehicleRefundDto> data) {
                // A response without data goes through the failure path with a fixed message, so
                // both outcomes show a toast and dismiss the dialog.
                if (data.getData() == null) {
                    _onFailed("数据有误", "", null);
                    return;
                }
                VehicleRefundActivity.this.setLayout(data.getData());
                dismissDialog();
            }
        });
    }

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.numberview)
    NumberView numberview;
    @BindView(R.id.tv_refund_price)
    TextView tvRefundPrice;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.btn_refund)
    Button btnRefund;
    /**
     * Price per item from the refund details; the shown and submitted totals are this value times
     * the picker count.
     */
    private float unitPrice;

    private void setLayout(HttpVehicleRefundDto data) {
        unitPrice = data.unitPrice;
        tvRefundPrice.setText(String.format("¥%s", UnitUtil.decimalFormat00(unitPrice)));
        tvDesc.setText(data.refundDesc);
        postOrderAction = data.action;

        // The picker starts at 1 and is capped by refundLimit. Going past either bound only shows
        // a warning built from the count NumberView passes.
        numberview.setMin(1);
        numberview.setCurrentNum(1);
        numberview.setMax(data.refundLimit);
        numberview.setListener(new NumberView.OnChangeListener() {
            @Override
            public boolean canIncrease() {
                return true;
            }

            @Override
            public boolean canDecrease() {
                return true;
            }


            @Override
            public void onOverMax(int count) {
                KToast.warning("您当前只能申请退款" + count + "张");
            }

            @Override
            public void onLessMin(int count) {
                KToast.warning("请最少退款" + count + "张");
            }

            @Override
            public void onNumChanged(int count) {
                setTotalPrice();
            }
        });
        btnRefund.setOnClickListener(new OnNoDoubleClickListener(1000) {
            @Override
            public void onNoDoubleClick(View view) {
                postOrder();
            }
        });
    }

    private void postOrder() {
        int num = numberview.getCurrentNum();
        // Rejects a count below 1 before anything is sent.
        if (num < 1) {
            KToast.warning("请最少退款1张");
            return;
        }
        postSubmitOrder(String.valueOf(num));
    }

    private void setTotalPrice() {
        int num = numberview.getCurrentNum();
        // For example, a unit price of 12.5 and a count of 3 give 37.5, formatted with
        // UnitUtil.decimalFormat00 after the ¥ sign.
        float price = unitPrice * num;
        tvRefundPrice.setText(String.format("¥%s", UnitUtil.decimalFormat00(price)));
    }


    private Action postOrderAction;

    private String orderId;

    /**
     * Uses the same formula as setTotalPrice and reads the picker at submit time, so the submitted
     * total matches the displayed one.
     */
    private float getTotalPrice() {
        int num = numberview.getCurrentNum();

        return unitPrice * num;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // vehicleService stays null when the screen closes before initUI injects it.
        if (vehicleService != null) {
            vehicleService.destroy();
        }
    }

    public void postSubmitOrder(String num) {
        // postOrderAction comes only from the loaded refund details. Until they arrive, or if they
        // carry no action, submitting only shows an error.
        if (postOrderAction == null) {
            KToast.error("暂无提交订单接口");
            return;
        }
        if (orderId == null) {
            KToast.error("暂无提交订单接口(-6)");
            return;
        }
        showDialog(false);
        // Count and total are sent as strings; the total uses String.valueOf on the float, so
        // 37.5f becomes "37.5".
        IRequest<HttpResultDto> iRequest = vehicleService.requestRefund(postOrderAction, num, String.valueOf(getTotalPrice()), orderId);
        mRxManager.add(iRequest);

        iRequest.responseCallback(new MyHttpCallback<HttpResultDto>() {
            @Override
            public void _onFailed(String msg, String code, ServerException e) {
                KToast.error(msg);
                dismissDialog();
            }

            @Override
            public void onSuccess(BaseHttpResponse<HttpResultDto> data) {
                // Both events carry true. The order list stores it as its refresh flag.
                mRxManager.post("refresh_vehicle_order", true);
                mRxManager.post("refresh_wash_order_detail", true);
                KToast.success(data.getInfo());
                dismissDialog();
                finish();
            }
        });
    }
}
