/*
 * Turns a channel type string into a new AbstractPay instance.
 */
package com.zalnenix.commonmodule.pay;

import com.zalnenix.basereslib.interfaze.AbstractPay;

public class PaymentChannelFactory {
    /**
     * An unknown string returns null, so callers must check. A null argument throws
     * NullPointerException in the string switch. For example, "walletpay" yields a new WalletPay.
     */
    public static AbstractPay createPayment(String payment)
    {
        AbstractPay p = null;
        switch (payment) {
            case PayConstant.TYPE_ALI:
                p = new AliPay();
                break;
            case PayConstant.TYPE_WECHAT:
                p = new WechatPay();
                break;
            case PayConstant.TYPE_UNIONPAY:
                p = new WechatPay();
                break;
            case PayConstant.TYPE_WALLETPAY:
                p = new WalletPay();
                break;
        }
        return p;
    }
}
