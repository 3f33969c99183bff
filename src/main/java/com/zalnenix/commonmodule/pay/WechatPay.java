/*
 * Starts a WeChat payment. doPay opens WXPayEntryActivity for a result with SDK_PAY_WECHAT, parses
 * the content JSON into a PayReq, and sends it through an IWXAPI registered with the JSON's appid.
 * beforePay calls doPay directly.
 */
package com.zalnenix.commonmodule.pay;

import android.app.Activity;
import android.content.Intent;

import com.zalnenix.basereslib.interfaze.AbstractPay;
import com.zalnenix.zz.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class WechatPay extends AbstractPay<String> {

    @Override
    public void doPay(Activity activity, String content) {
        // The entry activity is started before parsing, so it opens even when the JSON is invalid.
        Intent pay_intent = new Intent(activity, WXPayEntryActivity.class);
        activity.startActivityForResult(pay_intent,PayConstant.SDK_PAY_WECHAT);

        try {
            // content must be a JSON object with the keys appid, partnerid, prepayid,
            // packagevalue, noncestr, timestamp and sign. Any missing key makes getString throw,
            // so no request is sent.
            JSONObject json = new JSONObject(content);


            IWXAPI api = WXAPIFactory.createWXAPI(activity, json.getString("appid"));
            api.registerApp(json.getString("appid"));

            String appid = json.getString("appid");
            String partnerid = json.getString("partnerid");
            String prepayid = json.getString("prepayid");
            String packageValue = json.getString("packagevalue");
            String noncestr = json.getString("noncestr");
            String timestamp = json.getString("timestamp");
            String sign = json.getString("sign");


            // Each lower-case JSON key maps to its PayReq field, for example "packagevalue" to
            // packageValue.
            PayReq req = new PayReq();
            req.appId = appid;
            req.partnerId = partnerid;
            req.prepayId = prepayid;
            req.packageValue = packageValue;
            req.nonceStr = noncestr;
            req.timeStamp = timestamp;
            req.sign = sign;
            api.sendReq(req);
        } catch (Exception e) {
            // Errors are only printed; no listener is called from here.
            e.printStackTrace();
        }
    }

    @Override
    protected void beforePay(Activity activity, Object object, String content, OnBeforePayListener listener) {
        doPay(activity, content);
    }

    @Override
    protected void afterPay(Activity activity, Object object) {
    }
}
