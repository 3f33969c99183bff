/*
 * Checks two payment rules. PaymentChannelFactory maps each payment type string to a channel
 * class, and returns null for a type it does not know. AliPay's handler turns each Alipay
 * resultStatus into a listener call and, except on success, a toast. Each status is posted
 * straight to the private handler and the listener outcome and latest toast are compared with a
 * table.
 */
package com.zalnenix.commonmodule.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Message;

import com.zalnenix.basereslib.interfaze.AbstractPay;
import com.zalnenix.zz.testing.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/** Which channel a payment type gets, and what Alipay's result statuses become. */
@RunWith(RobolectricTestRunner.class)
public class PayChannelsTest {

    @Test
    public void theChannelFollowsThePaymentType() {
        assertTrue(PaymentChannelFactory.createPayment("alipay") instanceof AliPay);
        assertTrue(PaymentChannelFactory.createPayment("wechatpay") instanceof WechatPay);
        // "unionpay" is expected to get the WechatPay channel.
        assertTrue(PaymentChannelFactory.createPayment("unionpay") instanceof WechatPay);
        assertTrue(PaymentChannelFactory.createPayment("walletpay") instanceof WalletPay);
        // An unknown type gives no channel at all rather than a default.
        assertNull(PaymentChannelFactory.createPayment("cash"));
    }

    /**
     * PayTask.payV2 answers on the paying thread, which posts the answer to AliPay's handler; the SDK cannot run
     * a payment on this machine (it answers 4000, see OrderPayRulesTest), so the test posts each answer itself.
     */
    @Test
    public void alipayResultStatusesBecomeSuccessCancelOrFailure() throws Exception {
        // Each row holds the resultStatus, the listener method expected ("success", "cancel" or
        // "failed"), and the toast text expected, where null means no toast. For example, "6001"
        // must call onCancel and toast its text.
        String[][] cases = {{"9000", "success", null}, {"6001", "cancel", "取消支付"}, {"8000", "failed", "支付结果确认中"},
                {"4000", "failed", "支付失败"}, {"6002", "failed", "支付错误"}};
        for (String[] c : cases) {
            // The toast record is cleared per case, so a null expectation really means this status
            // showed no toast.
            ShadowToast.reset();
            // A one-element array lets the anonymous listener write the outcome back to the loop.
            final String[] outcome = new String[1];
            AliPay alipay = new AliPay();
            alipay.setOnResultListener(new AbstractPay.OnResultListener() {
                @Override
                public void onSuccess(String data) {
                    outcome[0] = "success";
                }

                @Override
                public void onFailed(String data) {
                    outcome[0] = "failed";
                }

                @Override
                public void onCancel(String data) {
                    outcome[0] = "cancel";
                }
            });
            // The message object has the map shape of a payV2 answer, with empty result and memo.
            Map<String, String> answer = new HashMap<>();
            answer.put("resultStatus", c[0]);
            answer.put("result", "");
            answer.put("memo", "");
            // mHandler is private, so reflection is the only way to post to it.
            Field handler = AliPay.class.getDeclaredField("mHandler");
            handler.setAccessible(true);
            ((Handler) handler.get(alipay)).sendMessage(Message.obtain(null, PayConstant.SDK_PAY_FLAG, answer));
            // The handler delivers on its looper, so the outcome is waited for rather than read at
            // once.
            Host.waitFor(() -> outcome[0] != null);
            // The status is the assertion message, so a failing row names itself.
            assertEquals(c[0], c[1], outcome[0]);
            assertEquals(c[0], c[2], ShadowToast.getTextOfLatestToast());
        }
    }
}
