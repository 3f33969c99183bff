/*
 * Holds the shared payment constants: message and request codes, WeChat result codes, plugin
 * states, and the channel type strings that PaymentChannelFactory switches on.
 */
package com.zalnenix.commonmodule.pay;

public class PayConstant {

    /**
     * AliPay's handler matches SDK_PAY_FLAG as Message.what, and WechatPay passes SDK_PAY_WECHAT
     * as the startActivityForResult request code.
     */
    public static final int SDK_PAY_FLAG = 0x900;
    public static final int SDK_PAY_WECHAT = 0x901;
    public static final int SDK_PAY_WECHAT_CANCEL = 0; //用户取消
    public static final int SDK_PAY_WECHAT_FAILED = -1; //支付失败

    public static final int PLUGIN_VALID = 0;
    public static final int PLUGIN_NOT_INSTALLED = -1;
    public static final int PLUGIN_NEED_UPGRADE = 2;

    /**
     * These are the strings that PaymentChannelFactory.createPayment accepts.
     */
    public static final String TYPE_ALI = "alipay";
    public static final String TYPE_WECHAT = "wechatpay";
    public static final String TYPE_UNIONPAY = "unionpay";
    public static final String TYPE_WALLETPAY = "walletpay";


    private static final String TN_URL_01 = "http://101.231.204.84:8091/sim/getacptn";

    private final String mMode = "01";

    public static final String SDK_PAY_WECHAT_RESULT = "sdk_pay_wechat_result";

    //微信AppID
    public static final String WECHAT_APPID = "YOUR_WECHAT_APPID";


}
