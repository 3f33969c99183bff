/*
 * Template for a payment flow in which pay always goes through the subclass's beforePay. beforePay
 * must then call onContinue on the listener it was given to run doPay, or onInterrupt to stop. An
 * interrupt reports a cancel with null data to the OnResultListener, if one is set. That listener
 * is read when the callback fires, so setting it before beforePay resolves is enough.
 */
package com.zalnenix.basereslib.interfaze;

import android.app.Activity;

public abstract class AbstractPay<T> implements IPay<T> {

    /**
     * 支付结果监听器
     */
    protected OnResultListener listener;

    protected OnBeforePayListener<T> onBeforePayListener = new OnBeforePayListener<T>() {
        @Override
        public void onInterrupt() {
            if (listener != null) {
                listener.onCancel(null);
            }
        }

        @Override
        public void onContinue(Activity mContext, T payInfo) {
            doPay(mContext, payInfo);
        }
    };

    /**
     * 支付结果监听器
     */
    public void setOnResultListener(OnResultListener listener) {
        this.listener = listener;
    }

    @Override
    public final void pay(Activity mContext, Object data, Object data1, T payInfo) {
        // data1 is not forwarded; only data and payInfo reach beforePay.
        beforePay(mContext, data, payInfo, onBeforePayListener);
    }

    /**
     * 支付拦截操作【如果不需要，onContinue方法就行】
     */
    protected abstract void beforePay(Activity mContext, Object data, T payInfo, OnBeforePayListener listener);

    /**
     * 正式支付
     */
    protected abstract void doPay(Activity activity, T payInfo);

    /**
     * 支付完成后，后续操作
     */
    protected abstract void afterPay(Activity frame, Object code);

    public interface OnResultListener {

        void onSuccess(String data);

        void onFailed(String data);

        void onCancel(String data);
    }

    public interface OnBeforePayListener<T> {

        /**
         * 拦截，用于拦截支付开始的动作 如修改数据
         */
        void onInterrupt();

        /**
         * 放下拦截
         */
        void onContinue(Activity mContext, T payInfo);

    }

}
