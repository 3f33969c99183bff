/*
 * Checks the pay screen's rules, each test starting from a fresh order made by checking out the
 * seeded cart. The channel tests check the default choice, a channel that is not open yet, and how
 * WeChat cancel, WeChat failure and Alipay each end. Each of those ends with a toast, the order
 * list replacing the pay screen, and the server still willing to prepare payment for the order.
 * The wallet tests check its confirmation, the dialog shown when leaving with back, and a payment
 * the stub server accepts, which comes off the user's balance.
 */
package com.zalnenix.zz.shopcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.TextView;

import com.zalnenix.zz.AppRun;
import com.zalnenix.zz.shopcart.activity.MyOrderActivity;
import com.zalnenix.zz.shopcart.activity.OrderPayActivity;
import com.zalnenix.zz.shopcart.widget.PaySuccessCountDownDialog;
import com.zalnenix.zz.testing.Host;
import com.zalnenix.zz.testing.HostApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** The pay screen's rules: the channel choice, what each channel's answers lead to, leaving before paying. */
@RunWith(RobolectricTestRunner.class)
public class OrderPayRulesTest {

    private OrderPayActivity pay;
    private String orderId;

    @Before
    public void toThePayScreen() {
        pay = CartSteps.checkout(CartSteps.cartTab(AppRun.login()));
        // Read right after checkout, so the commerce module's last order is the one this pay
        // screen is for.
        orderId = CartSteps.commerce().lastOrderId();
    }

    /** The toast, then the order list in place of the pay screen, and the order still unpaid. */
    private void endsUnpaidInTheOrderList(String toast) {
        Host.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(MyOrderActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
        assertTrue(pay.isFinishing());
        // A null refusal means the server would still prepare payment, so the order is unpaid.
        assertNull(CartSteps.payRefusal(orderId));
    }

    private static AlertDialog shownDialog() {
        // Only the most recent dialog is checked, so an older dialog still open underneath does
        // not count.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void theFirstEnabledChannelIsCheckedAClosedOneCannotBeAndWechatCancelEndsInTheOrderList() {
        // The first enabled channel is checked when the screen opens.
        assertEquals(Collections.singletonList("支付宝"), CartSteps.checkedChannels(pay));
        CartSteps.channel(pay, "银联支付");
        // Tapping a channel that is not open yet only shows this toast; the checked channel does
        // not change.
        assertEquals("此功能待开放", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("支付宝"), CartSteps.checkedChannels(pay));
        CartSteps.channel(pay, "微信支付");
        assertEquals(Collections.singletonList("微信支付"), CartSteps.checkedChannels(pay));

        // errCode -2 is the WeChat SDK's user-cancel code.
        CartSteps.payByWechat(pay, -2);
        endsUnpaidInTheOrderList("取消支付");
    }

    @Test
    public void wechatFailureEndsInTheOrderList() {
        // errCode -1 is the WeChat SDK's general error code.
        CartSteps.payByWechat(pay, -1);
        endsUnpaidInTheOrderList("支付失败");
    }

    @Test
    public void alipayOnThisMachineFailsAndEndsInTheOrderList() {
        // Submits with the default channel; without Alipay here the payment fails.
        CartSteps.submit(pay);
        endsUnpaidInTheOrderList("支付失败");
    }

    @Test
    public void theWalletAsksBeforePayingAndBackAsksBeforeLeaving() {
        CartSteps.channel(pay, "钱包支付（余额¥200.00）");
        CartSteps.submit(pay);
        AlertDialog confirm = shownDialog();
        // Cancelling the wallet confirmation leaves the pay screen open.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.advance(500);
        assertFalse(pay.isFinishing());

        // Back on an unpaid order asks first: the negative button stays, and a second back with
        // the positive button leaves. Either way the order stays unpaid.
        pay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog leave = shownDialog();
        assertEquals("订单尚未支付，确定要离开吗？", ((TextView) leave.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) leave).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.advance(100);
        assertFalse(pay.isFinishing());
        pay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shownDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.advance(100);
        assertTrue(pay.isFinishing());
        assertNull(CartSteps.payRefusal(orderId));
    }

    @Test
    public void aWalletPaymentTheServerLetsThroughIsTakenFromTheBalance() {
        // Tells the stub server to accept the next payment for this order, which it otherwise
        // would not.
        CartSteps.commerce().allowNextPayment(orderId);
        CartSteps.channel(pay, "钱包支付（余额¥200.00）");
        CartSteps.submit(pay);
        shownDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // An accepted payment ends with the countdown dialog.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PaySuccessCountDownDialog);
        // A second preparation is now refused because the order is already paid.
        assertEquals("订单待收货，无需支付", CartSteps.payRefusal(orderId));
        // 200.00 before and 175.00 after, so the 25.00 order total came out of the wallet.
        assertEquals("175.00", HostApplication.server().store().userByMobile(AppRun.MOBILE).balance.toPlainString());
    }
}
