/*
 * Checks PayActivity as reached from a page and started directly. A page's js.pay bridge message
 * opens PayActivity, which finishes with RESULT_OK, platform "js" and a PayResultDto in JSON. Fed
 * back to the web screen, that result reaches the page as a js.pay call with the same status.
 * PayActivity started directly fails at once for an unknown channel or the wallet. For WeChat it
 * starts WXPayEntryActivity, and the code that screen returns becomes success, cancel or failure.
 */
package com.zalnenix.commonmodule.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zalnenix.commonmodule.WebRun;
import com.zalnenix.commonmodule.web.ExtWebDetailActivity;
import com.zalnenix.commonmodule.widget.webview.BridgeWebView;
import com.zalnenix.zz.dto.shopcart.PayResultDto;
import com.zalnenix.zz.testing.Host;
import com.zalnenix.zz.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Paying from a page's js.pay: the channel's answer goes back to the web screen, which hands it to the page's js.pay. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    /** The result the pay screen ended with; it always answers RESULT_OK with the caller's platform. */
    private static PayResultDto result(PayActivity pay) {
        // Every result this helper reads must come from a finished screen with RESULT_OK and
        // platform "js"; the payment outcome lives only in the JSON data extra.
        assertTrue(pay.isFinishing());
        ShadowActivity shadow = shadowOf(pay);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("js", shadow.getResultIntent().getStringExtra(PayActivity.PAY_RESULT_PLATFORM));
        return new Gson().fromJson(shadow.getResultIntent().getStringExtra(PayActivity.PAY_RESULT_DATA), PayResultDto.class);
    }

    @Test
    public void aPagesAlipayPaymentEndsUnpaidAndThePageGetsTheResult() {
        ExtWebDetailActivity web = WebRun.openFromHome("客服中心");
        BridgeWebView view = WebRun.webView(web);
        // the page's js.pay message, its data the channel and the payment string
        JsonObject pay = new JsonObject();
        pay.addProperty("paymentChannel", "alipay");
        // Here the Alipay channel ends the payment as STATUS_FAILED, as asserted below.
        pay.addProperty("payString", "app_id=2021000000000000&method=alipay.trade.app.pay&biz_content=%7B%22out_trade_no%22%3A%2212%22%7D&sign=x");
        JsonObject message = new JsonObject();
        message.addProperty("rel", "js.pay");
        // The pay data is carried as a JSON string inside the message, not as a nested object.
        message.addProperty("data", pay.toString());
        // True means the bridge took the url instead of letting the WebView load it.
        assertTrue(WebRun.open(view, WebRun.send(message.toString())));
        PayActivity screen = Host.next(PayActivity.class);
        Host.waitFor(screen::isFinishing);
        PayResultDto paid = result(screen);
        assertEquals(PayActivity.STATUS_FAILED, paid.status);
        assertEquals("alipay", paid.paymentChannel);

        // Hands PayActivity's result to the web screen as its activity result, which makes the
        // screen call the page.
        shadowOf(web).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        String script = shadowOf(view).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("js.pay(\""));
        // The argument between "js.pay(" and the closing ")" is a quoted JavaScript string, so
        // Gson unquotes it before it is parsed as a PayResultDto.
        String argument = new Gson().fromJson(script.substring("js.pay(".length(), script.length() - 1), String.class);
        assertEquals(PayActivity.STATUS_FAILED, new Gson().fromJson(argument, PayResultDto.class).status);
    }

    private static PayActivity pay(String channel) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("payString", "{\"appid\":\"wx0\"}").putExtra("platform", "js").putExtra("paymentChannel", channel);
        return Robolectric.buildActivity(PayActivity.class, intent).setup().get();
    }

    @Test
    public void channelsWithoutAPagePaymentFailAndWechatsCodesGiveSuccessCancelOrFailure() {
        // an unknown channel, and the wallet, which pays only through the server's wallet.pay action
        for (String channel : new String[]{"coins", "walletpay"}) {
            // Both channels finish at once with STATUS_FAILED, without starting any payment
            // screen.
            assertEquals(channel, PayActivity.STATUS_FAILED, result(pay(channel)).status);
        }
        // WeChat answers through WXPayEntryActivity; leaving that screen without an answer cancels
        int[][] cases = {
                {Activity.RESULT_OK, 0, PayActivity.STATUS_SUCCESS},
                {Activity.RESULT_OK, -2, PayActivity.STATUS_CANCEL},
                {Activity.RESULT_OK, -1, PayActivity.STATUS_FAILED},
                {Activity.RESULT_OK, -5, PayActivity.STATUS_FAILED},
                {Activity.RESULT_CANCELED, 0, PayActivity.STATUS_CANCEL}};
        for (int[] c : cases) {
            PayActivity pay = pay("wechatpay");
            // The WeChat channel starts WXPayEntryActivity for a result, and each case answers
            // that request.
            Intent wechat = shadowOf(pay).getNextStartedActivityForResult().intent;
            assertEquals(WXPayEntryActivity.class.getName(), wechat.getComponent().getClassName());
            // For RESULT_CANCELED no intent is returned, which the table expects to mean cancel.
            // For RESULT_OK the code travels in "sdk_pay_wechat_result": 0 is success, -2 cancel,
            // and -1 or -5 failure.
            Intent answer = c[0] == Activity.RESULT_OK ? new Intent().putExtra("sdk_pay_wechat_result", c[1]) : null;
            shadowOf(pay).receiveResult(wechat, c[0], answer);
            PayResultDto r = result(pay);
            // The message is "code/resultCode", e.g. "-2/-1", so a failing row is identifiable.
            assertEquals(c[1] + "/" + c[0], c[2], r.status);
            assertEquals("wechatpay", r.paymentChannel);
        }
    }
}
