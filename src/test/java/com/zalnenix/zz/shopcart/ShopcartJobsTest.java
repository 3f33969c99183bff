/*
 * Drives the cart tab, the order hub and the order payment screen end to end from a logged-in
 * start. AppRun.login gives the main tab activity, CartSteps opens the cart tab or checks out, and
 * Host taps views, moves the clock, waits on conditions and reads the next started intent. Each
 * test checks what the screens show and the Action carried in the extra_actiondomain extra of the
 * activity the app starts. The payment tests read the id of the order checkout just made from
 * CartSteps.commerce().
 */
package com.zalnenix.zz.shopcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.zz.AppRun;
import com.zalnenix.zz.R;
import com.zalnenix.zz.app.activity.MainTabActivity;
import com.zalnenix.zz.mall.activity.MallBalanceActivity;
import com.zalnenix.zz.mall.activity.MallOrderActivity;
import com.zalnenix.zz.shopcart.activity.MyOrderActivity;
import com.zalnenix.zz.shopcart.activity.OrderPayActivity;
import com.zalnenix.zz.shopcart.fragment.ShopcartFragment;
import com.zalnenix.zz.shopcart.widget.PaySuccessCountDownDialog;
import com.zalnenix.zz.testing.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The cart tab, the order hub, paying an order and WeChat's answer, each from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ShopcartJobsTest {

    @Test
    public void cartTabShowsTheCartByDateAndSettlesTheCheckedGoods() {
        MainTabActivity main = AppRun.login();
        ShopcartFragment cart = CartSteps.cartTab(main);
        RecyclerView list = CartSteps.list(cart);
        // rowWith gives the adapter position of the row showing that text, and the test then
        // addresses the row by that position.
        int milk = AppRun.rowWith(list, "鲜牛奶 950ml");
        // The login cart holds the milk at two pieces of ¥12.50, so the checked total starts at
        // ¥25.00.
        assertEquals("合计：¥25.00", CartSteps.total(cart));

        // The increase goes to the server, so the test waits for the cart to reload and then for
        // the total of three pieces: 3 × ¥12.50 = ¥37.50.
        Host.tapInRow(list, milk, R.id.iv_increase);
        CartSteps.waitLoaded(cart);
        Host.waitFor(() -> "合计：¥37.50".equals(CartSteps.total(cart)));
        assertNotNull(Host.find(Host.row(list, milk), "3"));

        ((CheckBox) cart.getView().findViewById(R.id.cb_select_all)).performClick();
        // With every good checked, the select-all click unchecks them all and the total falls to
        // ¥0.00. Checking the milk alone brings back ¥37.50.
        Host.advance(100);
        assertEquals("合计：¥0.00", CartSteps.total(cart));
        ((CheckBox) Host.row(list, milk).findViewById(R.id.cb_select)).performClick();
        Host.advance(100);
        assertEquals("合计：¥37.50", CartSteps.total(cart));

        Host.advance(1000);
        // Settling with only the milk checked starts the balance screen with an Action whose rel
        // is order.balance.
        cart.getView().findViewById(R.id.btn_balance).performClick();
        Intent balance = Host.nextIntent();
        assertEquals(MallBalanceActivity.class.getName(), balance.getComponent().getClassName());
        assertEquals("order.balance", ((Action) balance.getSerializableExtra("extra_actiondomain")).rel);
    }

    @Test
    public void orderHubListsTheOrderKindsAndOpensTheMallOrders() {
        MainTabActivity main = AppRun.login();
        AppRun.profileMenu(main, "我的订单");
        MyOrderActivity hub = Host.next(MyOrderActivity.class);
        RecyclerView list = (RecyclerView) hub.findViewById(R.id.recyclerView);
        Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // The list has two rows, 商城订单 and 洗车订单, while 我的订单 is found among the screen's other
        // texts.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(Host.texts(hub).toString(), Host.texts(hub).containsAll(Arrays.asList("我的订单", "商城订单", "洗车订单")));

        Host.tap(Host.row(list, AppRun.rowWith(list, "商城订单")));
        Intent orders = Host.nextIntent();
        assertEquals(MallOrderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals("order.mallOrder", ((Action) orders.getSerializableExtra("extra_actiondomain")).rel);
    }

    @Test
    public void payingAnOrderShowsItsAmountAndChannelsAndTheUnpaidWalletEndsInTheOrderList() {
        OrderPayActivity pay = CartSteps.checkout(CartSteps.cartTab(AppRun.login()));
        String orderId = CartSteps.commerce().lastOrderId();
        List<String> texts = Host.texts(pay);
        // The amount due shows one decimal here, ¥25.0, while the cart's totals use two.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("待付款", "应付金额：¥25.0", "配送站：文三路自提点",
                "鲜牛奶 950ml", "支付宝", "微信支付", "钱包支付（余额¥200.00）", "银联支付")));

        // Paying from the wallet asks for confirmation first. After the positive button, the app
        // reports that wallet payment is not open and that the order stays 待付款.
        CartSteps.channel(pay, "钱包支付（余额¥200.00）");
        CartSteps.submit(pay);
        Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitFor(() -> "钱包支付未开通，支付未完成，订单仍为待付款".equals(ShadowToast.getTextOfLatestToast()));
        // payRefusal gives null for this order, unlike the 待收货 refusal a paid order gives in the
        // next test, so the order can still be paid.
        assertEquals(MyOrderActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
        assertTrue(pay.isFinishing());
        assertNull(CartSteps.payRefusal(orderId));
    }

    @Test
    public void wechatAnswerOfSuccessReachesThePayScreenWhichCountsDownToTheOrderList() {
        OrderPayActivity pay = CartSteps.checkout(CartSteps.cartTab(AppRun.login()));
        String orderId = CartSteps.commerce().lastOrderId();
        // The server is set to accept this order's next payment, so the WeChat answer below ends
        // in a paid order.
        CartSteps.commerce().allowNextPayment(orderId);
        CartSteps.payByWechat(pay, 0);

        Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PaySuccessCountDownDialog);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("购买成功\n即将跳转到订单列表", ((TextView) done.findViewById(R.id.tips_msg)).getText().toString());
        // The server state is checked while the dialog still shows: the order now refuses payment
        // as 待收货.
        Host.waitFor(() -> "订单待收货，无需支付".equals(CartSteps.payRefusal(orderId)));
        // Six seconds on the clock run the countdown out. The dialog closes, the order list starts
        // and the pay screen finishes.
        Host.advance(6000);
        assertFalse(done.isShowing());
        assertEquals(MyOrderActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
        assertTrue(pay.isFinishing());
    }
}
