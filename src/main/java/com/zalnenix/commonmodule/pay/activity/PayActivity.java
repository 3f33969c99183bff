/*
 * Activity reached through the /common/pay route that only runs a payment and returns its outcome.
 * onCreate fills its fields from the intent, builds the channel named by paymentChannel and
 * registers a listener. Each outcome, whether from that listener or from the WeChat result in
 * onActivityResult, goes to finishWithResult. That method always returns RESULT_OK and puts the
 * real outcome into the status of the PayResultDto JSON.
 */
package com.zalnenix.commonmodule.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenix.basereslib.interfaze.AbstractPay;
import com.zalnenix.basereslib.utils.GsonUtil;
import com.zalnenix.basereslib.utils.KToast;
import com.zalnenix.commonmodule.pay.PayConstant;
import com.zalnenix.commonmodule.pay.PaymentChannelFactory;
import com.zalnenix.commonmodule.pay.WalletPay;
import com.zalnenix.zz.dto.shopcart.PayResultDto;

/**
 * 网页发起的支付，没有界面：按 paymentChannel 选择支付渠道去支付 payString，
 * 结束时以 RESULT_OK 返回 PAY_RESULT_PLATFORM（即 platform）和 PAY_RESULT_DATA（PayResultDto 的 JSON），
 * ExtWebDetailFragment 把 platform 为 "js" 的结果交给页面的 js.pay。
 */
@Route(path = "/common/pay")
public class PayActivity extends Activity {

    /**
     * Extra key under which the caller's own platform value is handed back.
     */
    public static final String PAY_RESULT_PLATFORM = "PAY_RESULT_PLATFORM";
    /**
     * Extra key for the JSON of PayResultDto(resultInfo, status, paymentChannel).
     */
    public static final String PAY_RESULT_DATA = "PAY_RESULT_DATA";

    /**
     * PayResultDto.status：与微信的结果码一致，0 成功，-1 失败，-2 取消
     */
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_FAILED = -1;
    public static final int STATUS_CANCEL = -2;

    @Autowired
    public String payString;
    @Autowired
    public String platform;
    @Autowired
    public String paymentChannel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen before the fields are read, or all three would still be null.
        ARouter.getInstance().inject(this);

        // A null channel skips the factory and is reported like an unsupported one.
        AbstractPay payment = paymentChannel == null ? null : PaymentChannelFactory.createPayment(paymentChannel);
        // 钱包支付要用服务端给的 wallet.pay 接口，网页只给支付串，无法支付
        if (payment == null || payment instanceof WalletPay) {
            KToast.error("不支持的支付方式");
            finishWithResult("不支持的支付方式", STATUS_FAILED);
            return;
        }
        // Each of the three outcomes finishes the activity, so only the first result to arrive is
        // delivered.
        payment.setOnResultListener(new AbstractPay.OnResultListener() {
            @Override
            public void onSuccess(String data) {
                finishWithResult(data, STATUS_SUCCESS);
            }

            @Override
            public void onFailed(String data) {
                finishWithResult(data, STATUS_FAILED);
            }

            @Override
            public void onCancel(String data) {
                finishWithResult(data, STATUS_CANCEL);
            }
        });
        payment.pay(this, null, null, payString);
    }

    /**
     * 微信支付的结果由 WXPayEntryActivity 带回；没有结果（返回键离开）算作取消
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the WeChat request code is handled here; results for other codes are ignored.
        if (requestCode == PayConstant.SDK_PAY_WECHAT) {
            // RESULT_OK with data reads the extra, and a missing extra counts as failure. Any
            // other result code, or no data, counts as cancel. So RESULT_CANCELED gives -2, and
            // RESULT_OK without the extra gives -1.
            int errCode = resultCode == RESULT_OK && data != null
                    ? data.getIntExtra(PayConstant.SDK_PAY_WECHAT_RESULT, STATUS_FAILED) : STATUS_CANCEL;
            if (errCode == STATUS_SUCCESS) {
                // For WeChat, the result info is just the error code as text, such as "0".
                finishWithResult(Integer.toString(errCode), STATUS_SUCCESS);
            } else if (errCode == STATUS_CANCEL) {
                KToast.warning("取消支付");
                finishWithResult(Integer.toString(errCode), STATUS_CANCEL);
            } else {
                KToast.error("支付失败");
                finishWithResult(Integer.toString(errCode), STATUS_FAILED);
            }
        }
    }

    /**
     * RESULT_OK is sent even for failure or cancel, so the caller must read status from
     * PAY_RESULT_DATA. platform is echoed back unchanged so the caller can tell who asked.
     */
    private void finishWithResult(String resultInfo, int status) {
        Intent intent = new Intent();
        intent.putExtra(PAY_RESULT_PLATFORM, platform);
        intent.putExtra(PAY_RESULT_DATA, GsonUtil.toJson(new PayResultDto(resultInfo, status, paymentChannel)));
        setResult(RESULT_OK, intent);
        finish();
    }
}
