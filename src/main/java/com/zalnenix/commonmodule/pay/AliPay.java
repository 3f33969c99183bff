/*
 * Runs an Alipay payment. doPay calls the SDK's blocking payV2 on a new thread and posts the
 * result map to mHandler tagged with SDK_PAY_FLAG. The handler maps resultStatus to a toast and to
 * one of the listener's onSuccess, onFailed or onCancel. beforePay goes straight to doPay with no
 * confirmation step.
 */
package com.zalnenix.commonmodule.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.zalnenix.basereslib.interfaze.AbstractPay;
import com.zalnenix.basereslib.utils.KToast;

import java.util.Map;

public class AliPay extends AbstractPay<String> {

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PayConstant.SDK_PAY_FLAG: {
                    // msg.obj is the map returned by payV2, placed there in doPay.
                    AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();
                    // Status mapping: 9000 is success, 6001 is cancel, and 4000, 8000 and any
                    // other value all reach onFailed. For example "8000" shows an info toast and
                    // then calls onFailed.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (resultStatus.equals("9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        if (AliPay.this.listener != null) {
                            // In every branch the listener receives payResult's string form rather
                            // than a parsed object.
                            AliPay.this.listener.onSuccess(payResult.toString());
                        }
                    } else if (resultStatus.equals("4000")) {
                        // "系统异常"
                        KToast.error("支付失败");
                        if (AliPay.this.listener != null) {
                            AliPay.this.listener.onFailed(payResult.toString());
                        }
                    } else if (resultStatus.equals("6001")) {
                        // 支付取消
                        KToast.warning("取消支付");
                        if (AliPay.this.listener != null) {
                            AliPay.this.listener.onCancel(payResult.toString());
                        }
                    } else if (resultStatus.equals("8000")) {
                        // "支付结果确认中"
                        KToast.info("支付结果确认中");
                        if (AliPay.this.listener != null) {
                            AliPay.this.listener.onFailed(payResult.toString());
                        }
                    } else {
                        // 支付失败
                        KToast.error("支付错误");
                        if (AliPay.this.listener != null) {
                            AliPay.this.listener.onFailed(payResult.toString());
                        }
                    }
                    break;
                }
            }
        }
    };

    @Override
    protected void doPay(Activity context, String payParams) {
        final String payParamsTemp = payParams;
        final Activity activity = context;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // payV2 blocks until the payment flow ends, which is why this runs on a separate
                // thread.
                Map<String, String> result = alipay.payV2(payParamsTemp, true);
                Message msg = new Message();
                msg.what = PayConstant.SDK_PAY_FLAG;
                msg.obj = result;
                // Sending to mHandler moves result handling off this worker thread.
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    protected void beforePay(Activity activity, Object object, String content, OnBeforePayListener listener) {
        doPay(activity, content);
    }

    @Override
    protected void afterPay(Activity activity, Object object) {

    }

}
