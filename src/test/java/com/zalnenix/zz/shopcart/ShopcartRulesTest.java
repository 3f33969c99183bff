/*
 * Checks the cart's rules from a logged-in start against the replacement server. It covers which
 * boxes a click on a good, a date header or select-all changes and the total that follows, and the
 * question asked before a good's last piece is cleared. It also covers the toast for an empty
 * selection, the notice for an unpaid order after a restart, and the update prompt on refresh. The
 * selection and clearing tests start from twoDates, which adds the orange so the cart spans two
 * supply dates. box and toggle read and click a row's checkbox.
 */
package com.zalnenix.zz.shopcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.commonmodule.widget.swiptoloadlayout.SwipeToLoadLayout;
import com.zalnenix.zz.AppRun;
import com.zalnenix.zz.R;
import com.zalnenix.zz.app.activity.MainTabActivity;
import com.zalnenix.zz.shopcart.activity.OrderPayActivity;
import com.zalnenix.zz.shopcart.fragment.ShopcartFragment;
import com.zalnenix.zz.testing.Host;
import com.zalnenix.zz.testing.HostApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppModule;

/** The cart's rules: checks by item, date section and all, the total they make, clearing, the compensation notice, updates. */
@RunWith(RobolectricTestRunner.class)
public class ShopcartRulesTest {

    /** A cart of 鲜牛奶 × 2 (¥12.50) for one supply date and 砂糖橘 × 1 (¥19.90) for the next. */
    private static ShopcartFragment twoDates() {
        MainTabActivity main = AppRun.login();
        // The cart page's first load finishes before the orange is put in the cart. cartTab then
        // shows the cart with both dates.
        CartSteps.waitLoaded(AppRun.page(main, ShopcartFragment.class));
        CartSteps.putInCart(CartSteps.ORANGE, 1);
        return CartSteps.cartTab(main);
    }

    private static CheckBox box(RecyclerView list, int position) {
        // A date header row has its own cb_select, so the same helper reads headers and goods.
        return (CheckBox) Host.row(list, position).findViewById(R.id.cb_select);
    }

    private static void toggle(CheckBox box) {
        // Moves the clock 100 ms after each click, before the caller reads boxes or the total.
        box.performClick();
        Host.advance(100);
    }

    @Test
    public void checksByItemDateAndAllMakeTheTotalAndTheSettledGoods() {
        ShopcartFragment cart = twoDates();
        RecyclerView list = CartSteps.list(cart);
        CheckBox all = cart.getView().findViewById(R.id.cb_select_all);
        int milk = AppRun.rowWith(list, "鲜牛奶 950ml");
        int orange = AppRun.rowWith(list, "砂糖橘 1.5kg");
        // Four rows: two date headers and the two goods.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(orange - 1, milk + 1); // each date's header is above its goods
        // All rows start checked, so the total is ¥25.00 of milk plus ¥19.90 of orange, ¥44.90.
        assertEquals("合计：¥44.90", CartSteps.total(cart));
        assertTrue(all.isChecked());

        // Unchecking the orange's date header unchecks its only good and select-all, and the total
        // drops by ¥19.90 to ¥25.00.
        toggle(box(list, orange - 1));
        assertFalse(box(list, orange).isChecked());
        assertFalse(all.isChecked());
        assertEquals("合计：¥25.00", CartSteps.total(cart));

        // Checking that good again rechecks its header. With every row checked, select-all is
        // checked too.
        toggle(box(list, orange));
        assertTrue(box(list, orange - 1).isChecked());
        assertTrue(all.isChecked());
        assertEquals("合计：¥44.90", CartSteps.total(cart));

        // Unchecking the milk clears its header one row above, which leaves only the orange at
        // ¥19.90.
        toggle(box(list, milk));
        assertFalse(box(list, milk - 1).isChecked());
        assertFalse(all.isChecked());
        assertEquals("合计：¥19.90", CartSteps.total(cart));

        Host.advance(1000);
        cart.getView().findViewById(R.id.btn_balance).performClick();
        Action balance = (Action) Host.nextIntent().getSerializableExtra("extra_actiondomain");
        // Only the orange is settled, so params carry a single cart item id.
        assertTrue(balance.params, balance.params.matches("cartItemIds=\\d+"));
    }

    @Test
    public void clearingTheLastPieceIsAskedFirstAndAnEmptySelectionDoesNotSettle() {
        ShopcartFragment cart = twoDates();
        RecyclerView list = CartSteps.list(cart);
        int orange = AppRun.rowWith(list, "砂糖橘 1.5kg");
        // The orange has one piece, so decreasing it asks before clearing it.
        Host.tapInRow(list, orange, R.id.iv_decrease);
        Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定要清空该商品?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) ask).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the positive button, the orange and its date header leave the list, taking it from
        // 4 rows to 2. rowWith then gives −1 for the orange, and the total is the milk's ¥25.00.
        Host.waitFor(() -> list.getAdapter().getItemCount() == 2);
        CartSteps.waitLoaded(cart);
        assertEquals(-1, AppRun.rowWith(list, "砂糖橘 1.5kg"));
        assertEquals("合计：¥25.00", CartSteps.total(cart));

        // Select-all with everything checked unchecks all. Settling nothing then gives the toast
        // asking the user to pick goods.
        toggle((CheckBox) cart.getView().findViewById(R.id.cb_select_all));
        assertEquals("合计：¥0.00", CartSteps.total(cart));
        Host.advance(1000);
        cart.getView().findViewById(R.id.btn_balance).performClick();
        assertEquals("请选择结算商品~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnpaidOrderBringsTheCompensationNoticeThatOpensItsPayment() {
        CartSteps.checkout(CartSteps.cartTab(AppRun.login()));
        String orderId = CartSteps.commerce().lastOrderId();

        // checkout left an unpaid ¥25.00 order. Starting the app again and opening the cart tab
        // brings the notice for it.
        CartSteps.cartTab(CartSteps.restart());
        Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("待支付订单", ((TextView) notice.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        String message = ((TextView) notice.findViewById(android.R.id.message)).getText().toString();
        // The message names the order id followed by its amount.
        assertTrue(message, message.contains(orderId + "，¥25.00"));

        ((AlertDialog) notice).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent pay = Host.nextIntent();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        Action action = (Action) pay.getSerializableExtra("extra_actiondomain");
        // The positive button opens that order's payment through an Action with rel
        // order.preparepay and the order id as its params.
        assertEquals("order.preparepay", action.rel);
        assertEquals("orderId=" + orderId, action.params);
    }

    @Test
    public void anUpdateInTheCartsAnswerIsOfferedByTheTabs() {
        MainTabActivity main = AppRun.login();
        ShopcartFragment cart = CartSteps.cartTab(main);
        // Publishing version 1.1.0 on the replacement server makes the next cart refresh offer an
        // update with these notes.
        AppModule.of(HostApplication.server()).publish("1.1.0", 0, "修复了购物车的问题");
        try {
            ((SwipeToLoadLayout) cart.getView().findViewById(R.id.swipToLoadLayout)).setRefreshing(true);
            Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
            Dialog update = ShadowDialog.getLatestDialog();
            assertEquals("更新提示", ((TextView) update.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
            assertEquals("修复了购物车的问题", ((TextView) update.findViewById(android.R.id.message)).getText().toString());
        } finally {
            // Publishes 1.0.0 again, even when an assertion fails, so the server's published
            // release does not stay at 1.1.0 after this test.
            AppModule.of(HostApplication.server()).publish("1.0.0", 0, "修复了一些问题");
        }
    }
}
