/*
 * Pays from the account balance. beforePay shows a confirmation dialog and, on confirm, hands the
 * data back through the listener's onContinue. doPay posts the action and parameter string through
 * the routed ShopcartService, showing a progress dialog when the host is a BaseActivity. The
 * MyHttpCallback then closes that dialog and reports to the listener, and session errors are
 * handled by MyHttpCallback before _onFailed.
 */
package com.zalnenix.commonmodule.pay;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.dataobject.BaseHttpResponse;
import com.zalnenix.basereslib.exception.ServerException;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.basereslib.interfaze.AbstractPay;
import com.zalnenix.basereslib.rx.RxManager;
import com.zalnenix.basereslib.utils.KToast;
import com.zalnenix.basereslib.utils.LogHelper;
import com.zalnenix.commonmodule.app.base.BaseActivity;
import com.zalnenix.commonmodule.http.MyHttpCallback;
import com.zalnenix.zz.dto.shopcart.HttpResultDto;
import com.zalnenix.zz.service.shopcartservice.ShopcartService;

public class WalletPay extends AbstractPay<WalletPay.WalletPayParams> {
    private static final String TAG = "WalletPay";

    public RxManager mRxManager = new RxManager();


    @Override
    protected void doPay(Activity activity, WalletPayParams obj) {

        //钱包表单提交
        ShopcartService shopcartService = (ShopcartService) ARouter.getInstance().build("/httpservice/shopcart").navigation();
        if (null != shopcartService) {
            IRequest<HttpResultDto> request = shopcartService.postWalletPay(obj.payAction, obj.paramsStr);
            // Only BaseActivity hosts get the progress dialog; other activities submit without it.
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).showDialog("钱包支付中", false);
            }
            // When MyHttpCallback consumes a session error, _onFailed is skipped, so neither the
            // dismissDialog nor the listener.onFailed below runs for it.
            request.responseCallback(new MyHttpCallback<HttpResultDto>() {
                @Override
                public void _onFailed(String str, String url, ServerException e) {
                    //做错误处理，失败，确保不跳转
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).dismissDialog();
                    }
                    // The failure text from the callback is shown to the user as is.
                    KToast.error(str);

                    if (listener != null) {
                        listener.onFailed(str);
                    }
                }

                @Override
                public void onSuccess(BaseHttpResponse<HttpResultDto> response) {
                    LogHelper.d(TAG, "支付成功 --");
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).dismissDialog();
                    }
                    if (listener != null) {
                        // The listener gets a fixed message, not the response body.
                        listener.onSuccess("支付成功");
                    }
                }
            });
        }

    }


    @Override
    protected void beforePay(Activity activity, Object obj, WalletPay.WalletPayParams data, OnBeforePayListener listener) {
        // Payment continues only through onContinue with data. The cancel button and back-dismiss,
        // which setCancelable(true) allows, both close the dialog without telling the listener.
        new android.support.v7.app.AlertDialog.Builder(activity)
                .setCancelable(true)
                .setNegativeButton("取消", (dialog, which) -> {
                })
                .setPositiveButton("支付", (dialog, which) -> {
                    if (listener != null) {
                        listener.onContinue(activity, data);
                    }
                })
                .setTitle("钱包支付")
                .setMessage(
                        "确认订单无误，点击支付按钮，系统将从您的余额中扣除金额")
                .show();
    }

    @Override
    protected void afterPay(Activity activity, Object obj) {
    }

    /**
     * Bundles the payment action and serialized parameters that doPay passes to postWalletPay.
     */
    public static class WalletPayParams {
        public String paramsStr;
        public Action payAction;

        public WalletPayParams(String paramsStr, Action payAction) {
            this.paramsStr = paramsStr;
            this.payAction = payAction;
        }
    }

}
