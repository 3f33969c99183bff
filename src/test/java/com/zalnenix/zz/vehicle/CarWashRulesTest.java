/*
 * Checks the bounds behind the car-wash flows: the purchase count on the balance screen, the
 * refund count and amount, and paging of the 全部 order list. The refund and paging tests log in as
 * the MOBILE user and reach the order detail through CarWashJobsTest.openDetail. step presses + or
 * − at a bound and checks that the count holds and the toast says why.
 */
package com.zalnenix.zz.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zalnenix.commonmodule.widget.swiptoloadlayout.SwipeToLoadLayout;
import com.zalnenix.zz.AppRun;
import com.zalnenix.zz.R;
import com.zalnenix.zz.dto.vehicle.HttpVehicleOrderDetailDto;
import com.zalnenix.zz.testing.Host;
import com.zalnenix.zz.vehicle.activity.CarWashBalanceActivity;
import com.zalnenix.zz.vehicle.activity.CarWashListActivity;
import com.zalnenix.zz.vehicle.activity.CarWashOrderDetailActivity;
import com.zalnenix.zz.vehicle.activity.VehicleOrderActivity;
import com.zalnenix.zz.vehicle.activity.VehicleRefundActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The rules the car-wash jobs rest on: quantity limits, the refund amount, paging of the order lists. */
@RunWith(RobolectricTestRunner.class)
public class CarWashRulesTest {

    /** 王五: twelve wash orders in the seed; the newest is paid, four 轿车单次 tickets at ¥25.00. */
    private static final String MOBILE = "13900000003";
    private static final String PASSWORD = "abc12345";

    @Test
    public void purchaseQuantityStaysBetweenOneAndTheLimit() {
        CarWashListActivity list = WashSteps.openWashList();
        // Tapping the 精致洗车 row opens its balance. Waiting for 精洗单次 makes sure its option has
        // loaded.
        Host.tap(AppRun.rowOf(list, "精致洗车"));
        CarWashBalanceActivity balance = Host.next(CarWashBalanceActivity.class);
        Host.waitFor(() -> Host.texts(balance).contains("精洗单次"));
        TextView total = balance.findViewById(R.id.tv_total_price);

        // The count starts at 1, so − is refused.
        step(balance, R.id.iv_decrease, 1, "请最少购买1张");
        for (int i = 0; i < 4; i++) {
            balance.findViewById(R.id.iv_increase).performClick();
        }
        // Four presses take the count to 5. ¥340.00 over 5 tickets is ¥68.00 each.
        assertEquals("合计：¥340.00", total.getText().toString());
        step(balance, R.id.iv_increase, 5, "您当前限购5张");
    }

    @Test
    public void refundQuantityStaysWithinTheLimitAndTheAmountIsUnitPriceTimesQuantity() {
        VehicleOrderActivity orders = WashSteps.openWashOrders(MOBILE, PASSWORD);
        // Tab 2 holds this user's paid order of four tickets.
        ActivityController<CarWashOrderDetailActivity> detail = CarWashJobsTest.openDetail(orders, 2, "轿车单次 × 4");
        detail.get().findViewById(R.id.btn_refund).performClick();
        VehicleRefundActivity refund = Host.next(VehicleRefundActivity.class);
        TextView price = refund.findViewById(R.id.tv_refund_price);
        Host.waitFor(() -> "¥25.00".equals(price.getText().toString()));

        step(refund, R.id.iv_decrease, 1, "请最少退款1张");
        for (int i = 0; i < 3; i++) {
            refund.findViewById(R.id.iv_increase).performClick();
        }
        // 1 + 3 = 4 tickets at ¥25.00 gives ¥100.00.
        assertEquals("¥100.00", price.getText().toString());
        // The order has four tickets, so + at 4 is refused. − then goes back to 3 tickets, ¥75.00.
        step(refund, R.id.iv_increase, 4, "您当前只能申请退款4张");
        refund.findViewById(R.id.iv_decrease).performClick();
        assertEquals("¥75.00", price.getText().toString());

        refund.findViewById(R.id.btn_refund).performClick();
        Host.waitFor(() -> "退款成功，¥75.00将原路退回".equals(ShadowToast.getTextOfLatestToast()));
        detail.pause().resume();
        TextView refunded = detail.get().findViewById(R.id.tv_refund_desc);
        // After the refund of three and the resume, the detail shows 3 refunded for ¥75.00.
        Host.waitFor(() -> "已退款3张，共¥75.00".equals(refunded.getText().toString()));
    }

    @Test
    public void orderListsArePagedByNextActionAndRefreshStartsOverAtTheFirstPage() {
        VehicleOrderActivity orders = WashSteps.openWashOrders(MOBILE, PASSWORD);
        RecyclerView all = WashSteps.orderPage(orders, 0);
        // The first page holds 10 of the user's 12 orders. Scrolling to the last row loads the
        // remaining 2.
        Host.waitFor(() -> AppRun.data(all).size() == 10);
        all.scrollToPosition(all.getAdapter().getItemCount() - 1);
        Host.waitFor(() -> AppRun.data(all).size() == 12);
        List<HttpVehicleOrderDetailDto> rows = AppRun.data(all);
        // The last loaded row is a cancelled single-ticket order.
        assertEquals("轿车单次 × 1", rows.get(11).mainDescription);
        assertEquals("已取消", rows.get(11).orderStatusDisplay);

        // back at the top, pull to refresh
        all.scrollToPosition(0);
        Host.advance(100);
        ((SwipeToLoadLayout) all.getParent()).setRefreshing(true);
        Host.waitFor(() -> AppRun.data(all).size() == 10);
    }

    /** Presses + or − on the screen's number view at its bound: the count stays and the screen says why. */
    private static void step(Activity screen, int button, int bound, String warning) {
        TextView num = screen.findViewById(R.id.et_num);
        // The count must already sit at the bound before the press.
        assertEquals(String.valueOf(bound), num.getText().toString());
        screen.findViewById(button).performClick();
        assertEquals(warning, ShadowToast.getTextOfLatestToast());
        // The press leaves the count at the bound, and the latest toast carries the warning.
        assertEquals(String.valueOf(bound), num.getText().toString());
    }
}
