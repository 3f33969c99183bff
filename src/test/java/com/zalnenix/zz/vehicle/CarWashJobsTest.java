/*
 * Runs the car-wash flows end to end: listing the services and opening the balance, and buying
 * tickets into a new order. It also covers the order tabs with their cancel confirmation, the
 * detail of a usable and a refunded order, and refunding one ticket. WashSteps gives the ways in
 * and a tab's loaded order list, Host drives taps, waits and the next started activity, and
 * AppRun.data reads a list's rows. openDetail and latestAlert are shared with CarWashRulesTest,
 * which calls openDetail for its own user.
 */
package com.zalnenix.zz.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.zz.AppRun;
import com.zalnenix.zz.R;
import com.zalnenix.zz.shopcart.activity.OrderPayActivity;
import com.zalnenix.zz.testing.Host;
import com.zalnenix.zz.testing.HostApplication;
import com.zalnenix.zz.vehicle.activity.CarWashBalanceActivity;
import com.zalnenix.zz.vehicle.activity.CarWashListActivity;
import com.zalnenix.zz.vehicle.activity.CarWashOrderDetailActivity;
import com.zalnenix.zz.vehicle.activity.VehicleOrderActivity;
import com.zalnenix.zz.vehicle.activity.VehicleRefundActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.CommerceModule;

/** The car-wash jobs, each from the app's start (home menu 洗车, or 我的订单 → 洗车订单) against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class CarWashJobsTest {

    @Test
    public void washListShowsServicesAndTipsAndSettleOpensTheBalance() {
        CarWashListActivity list = WashSteps.openWashList();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // Waits until the adapter holds the two services before reading the screen.
        Host.waitFor(() -> rv.getAdapter() != null && AppRun.data(rv).size() == 2);
        assertTrue(Host.texts(list).containsAll(Arrays.asList("洗车券购买后30天内有效，未使用的可申请退款。",
                "标准洗车", "外观冲洗", "轮毂清洁", "约20分钟", "精致洗车")));
        Button settle = list.findViewById(R.id.btn_balance);
        assertTrue(settle.isEnabled());
        settle.performClick();
        CarWashBalanceActivity balance = Host.next(CarWashBalanceActivity.class);
        // The balance screen fills its lines after it starts, so it waits for the 精致洗车 line before
        // checking the 标准洗车 one.
        Host.waitFor(() -> Host.texts(balance).contains("精致洗车 精洗单次"));
        assertTrue(Host.texts(balance).contains("标准洗车 轿车单次"));
    }

    @Test
    public void buyingTicketsCreatesTheOrderAndOpensPayment() {
        CommerceModule commerce = CommerceModule.of(HostApplication.server());
        // The newest order id before buying, so the order this test creates can be told apart.
        String before = commerce.lastOrderId();
        CarWashListActivity list = WashSteps.openWashList();
        Button settle = list.findViewById(R.id.btn_balance);
        Host.waitFor(settle::isEnabled);
        settle.performClick();
        CarWashBalanceActivity balance = Host.next(CarWashBalanceActivity.class);
        TextView phone = balance.findViewById(R.id.et_phone);
        // The phone field fills in after loading and holds the logged-in user's number.
        Host.waitFor(() -> phone.getText().length() > 0);
        assertEquals(AppRun.MOBILE, phone.getText().toString());
        TextView total = balance.findViewById(R.id.tv_total_price);
        assertEquals("合计：¥25.00", total.getText().toString());

        // Choosing the SUV single option and pressing + moves the total from ¥25.00 to ¥70.00.
        Host.viewWithText(balance, "标准洗车 SUV单次").performClick();
        balance.findViewById(R.id.iv_increase).performClick();
        assertEquals("合计：¥70.00", total.getText().toString());
        balance.findViewById(R.id.btn_balance).performClick();

        Intent pay = Host.nextIntent();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        // Settling made a new order, and the pay screen gets order.preparepay with that new id,
        // while the balance screen finishes.
        String created = commerce.lastOrderId();
        assertNotEquals(before, created);
        Action action = (Action) pay.getSerializableExtra("extra_actiondomain");
        assertEquals("order.preparepay", action.rel);
        assertEquals("orderId=" + created, action.params);
        assertTrue(balance.isFinishing());
    }

    @Test
    public void washOrdersShowTheServersTabsAndCancelOnlyAfterConfirm() {
        VehicleOrderActivity orders = WashSteps.openWashOrders(AppRun.MOBILE, AppRun.PASSWORD);
        // Tab indexes follow this order: 1 is 待付款, 2 is 待使用 and 3 is 已退款.
        assertEquals(Arrays.asList("全部", "待付款", "待使用", "已退款", "已取消"),
                Host.tabTitles((TabLayout) orders.findViewById(R.id.tabLayout)));
        RecyclerView unpaid = WashSteps.orderPage(orders, 1);
        Host.waitFor(() -> AppRun.data(unpaid).size() > 0);
        int count = AppRun.data(unpaid).size();
        // An unpaid row offers 取消订单 and 去支付. tv_button1 is the one that asks to cancel.
        assertTrue(Host.texts(Host.row(unpaid, 0)).containsAll(Arrays.asList("待付款", "取消订单", "去支付")));

        Host.tapInRow(unpaid, 0, R.id.tv_button1);
        latestAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.advance(1000);
        // Declining leaves the row count unchanged a second later.
        assertEquals(count, AppRun.data(unpaid).size());

        Host.tapInRow(unpaid, 0, R.id.tv_button1);
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming cancels on the server: the toast shows, and the page then drops one row.
        Host.waitFor(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()));
        Host.waitFor(() -> AppRun.data(unpaid).size() == count - 1);
    }

    @Test
    public void orderDetailShowsTicketsCodeAndTheRefundButtonOnlyWhenOffered() {
        VehicleOrderActivity orders = WashSteps.openWashOrders(AppRun.MOBILE, AppRun.PASSWORD);
        // Tab 2, 待使用, holds the seed user's paid order of three 轿车单次 tickets.
        CarWashOrderDetailActivity paid = openDetail(orders, 2, "轿车单次 × 3").get();
        assertTrue(Host.texts(paid).toString(), Host.texts(paid).containsAll(Arrays.asList("订单编号：", "手机号码：", AppRun.MOBILE)));
        // ll_content holds one child per ticket, three here.
        assertEquals(3, ((LinearLayout) paid.findViewById(R.id.ll_content)).getChildCount());
        // A usable order shows the code description and the refund button and hides the status
        // image. Its QR code then loads with a nonzero width.
        assertEquals(View.VISIBLE, paid.findViewById(R.id.tv_code_desc).getVisibility());
        assertEquals(View.VISIBLE, paid.findViewById(R.id.btn_refund).getVisibility());
        assertEquals(View.GONE, paid.findViewById(R.id.iv_qr_status).getVisibility());
        ImageView code = paid.findViewById(R.id.iv_qr_code);
        Host.waitFor(() -> code.getDrawable() != null && code.getDrawable().getIntrinsicWidth() > 0);

        // On tab 3, 已退款, the refunded order hides the refund button and the code text and shows
        // the status image instead.
        CarWashOrderDetailActivity refunded = openDetail(orders, 3, "SUV单次 × 1").get();
        assertEquals(View.GONE, refunded.findViewById(R.id.btn_refund).getVisibility());
        assertEquals(View.GONE, refunded.findViewById(R.id.tv_code_desc).getVisibility());
        assertEquals(View.VISIBLE, refunded.findViewById(R.id.iv_qr_status).getVisibility());
    }

    @Test
    public void refundOfOneTicketChangesTheOrder() {
        VehicleOrderActivity orders = WashSteps.openWashOrders(AppRun.MOBILE, AppRun.PASSWORD);
        ActivityController<CarWashOrderDetailActivity> detail = openDetail(orders, 2, "轿车单次 × 3");
        detail.get().findViewById(R.id.btn_refund).performClick();
        VehicleRefundActivity refund = Host.next(VehicleRefundActivity.class);
        TextView price = refund.findViewById(R.id.tv_refund_price);
        // The refund screen starts at one ticket, ¥25.00.
        Host.waitFor(() -> "¥25.00".equals(price.getText().toString()));
        refund.findViewById(R.id.btn_refund).performClick();
        Host.waitFor(() -> "退款成功，¥25.00将原路退回".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(refund.isFinishing());

        // Pausing and resuming the detail stands for coming back to it. Its refund line must then
        // show the one refunded ticket.
        detail.pause().resume();
        TextView refunded = detail.get().findViewById(R.id.tv_refund_desc);
        Host.waitFor(() -> "已退款1张，共¥25.00".equals(refunded.getText().toString()));
    }

    /** Taps the row showing text on the tab's page and starts the wash order detail it opens, loaded. */
    static ActivityController<CarWashOrderDetailActivity> openDetail(VehicleOrderActivity orders, int tab, String text) {
        RecyclerView page = WashSteps.orderPage(orders, tab);
        // The page loads from the server, so it waits for the row to appear before tapping it.
        Host.waitFor(() -> AppRun.rowWith(page, text) >= 0);
        Host.tap(Host.row(page, AppRun.rowWith(page, text)));
        ActivityController<CarWashOrderDetailActivity> detail = Host.nextController(CarWashOrderDetailActivity.class);
        // A filled title marks the detail as loaded. The controller is returned so callers can
        // pause and resume the detail.
        Host.waitFor(() -> ((TextView) detail.get().findViewById(R.id.tv_title)).getText().length() > 0);
        return detail;
    }

    static AlertDialog latestAlert() {
        // Waits until the newest dialog is a showing AlertDialog, then returns it so the caller
        // can press its buttons.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }
}
