/*
 * Drives the after-sales flow through the app under Robolectric, starting from the order list of
 * mall orders. mallOrders logs in, opens the order hub from the profile menu, taps the 商城订单 entry
 * and returns the controller once the visible order list holds data. shown finds the RecyclerView
 * of whichever MallOrderListFragment is visible, and tapButton and hasButton read that list's
 * order data to find orders by button title. One test pauses and resumes the controller before
 * waiting for changed data, which is why mallOrders hands back the controller rather than the
 * activity.
 */
package com.zalnenix.zz.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnenix.zz.AppRun;
import com.zalnenix.zz.R;
import com.zalnenix.zz.app.activity.CustomerServiceActivity;
import com.zalnenix.zz.app.activity.CustomerServiceDetailActivity;
import com.zalnenix.zz.dto.shopcart.ButtonDto;
import com.zalnenix.zz.dto.shopcart.HttpOrderDetailDto;
import com.zalnenix.zz.dto.shopcart.OrderTypeListDto;
import com.zalnenix.zz.mall.activity.MallOrderActivity;
import com.zalnenix.zz.mall.fragment.MallOrderListFragment;
import com.zalnenix.zz.shopcart.activity.MyOrderActivity;
import com.zalnenix.zz.testing.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** After-sales from the mall order list's buttons: the request form and the request's status. */
@RunWith(RobolectricTestRunner.class)
public class AfterSalesTest {

    /** The mall orders screen, reached from the profile's "我的订单", with its list loaded. */
    private static ActivityController<MallOrderActivity> mallOrders() {
        AppRun.profileMenu(AppRun.login(), "我的订单");
        MyOrderActivity hub = Host.next(MyOrderActivity.class);
        RecyclerView types = ServiceSteps.list(hub);
        // Waits until the hub's type list is non-empty, then taps the first row whose title is
        // 商城订单. If no row matches, nothing is tapped.
        List<OrderTypeListDto> list = ServiceSteps.waitData(types, d -> !d.isEmpty());
        for (int i = 0; i < list.size(); i++) {
            if ("商城订单".equals(list.get(i).title)) {
                Host.tap(Host.row(types, i));
                break;
            }
        }
        ActivityController<MallOrderActivity> orders = Host.nextController(MallOrderActivity.class);
        // Both checks are needed: shown stays null until a visible list fragment has a view, and
        // that view can exist before its adapter has data.
        Host.waitFor(() -> shown(orders.get()) != null && AppRun.data(shown(orders.get())) != null);
        return orders;
    }

    /**
     * Returns the list of the first MallOrderListFragment whose user-visible hint is set and whose
     * view exists, so only the shown order tab is read. Returns null when no fragment qualifies.
     */
    private static RecyclerView shown(MallOrderActivity orders) {
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f instanceof MallOrderListFragment && f.getUserVisibleHint() && f.getView() != null) {
                return (RecyclerView) f.getView().findViewById(R.id.recyclerView);
            }
        }
        return null;
    }

    /** Taps the button with this title on the first order that has one; returns that order's id. */
    private static String tapButton(RecyclerView rv, String title) {
        List<HttpOrderDetailDto> orders = AppRun.data(rv);
        for (int i = 0; i < orders.size(); i++) {
            List<ButtonDto> buttons = orders.get(i).buttons;
            // Only the first two buttons are checked because a row has just two button views;
            // index 0 maps to tv_button1 and 1 to tv_button2. An order with a null buttons list is
            // skipped.
            for (int b = 0; buttons != null && b < buttons.size() && b < 2; b++) {
                if (title.equals(buttons.get(b).title)) {
                    Host.tapInRow(rv, i, b == 0 ? R.id.tv_button1 : R.id.tv_button2);
                    return orders.get(i).orderId;
                }
            }
        }
        // Fails the test when no order offers the title among its first two buttons.
        throw new AssertionError("no order with " + title);
    }

    /**
     * Unlike tapButton, this checks every button of each order with the given id.
     */
    private static boolean hasButton(RecyclerView rv, String orderId, String title) {
        for (Object o : AppRun.data(rv)) {
            HttpOrderDetailDto order = (HttpOrderDetailDto) o;
            if (orderId.equals(order.orderId)) {
                for (ButtonDto b : order.buttons) {
                    if (title.equals(b.title)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Test
    public void requestChangesTheOrderAndItsStatusShowsTheReason() {
        ActivityController<MallOrderActivity> orders = mallOrders();
        RecyclerView rv = shown(orders.get());
        // The id is kept so the later wait follows this same order.
        String orderId = tapButton(rv, "申请售后");
        CustomerServiceActivity form = Host.next(CustomerServiceActivity.class);
        ((EditText) form.findViewById(R.id.et_reason_detail)).setText("苹果有压坏");
        ServiceSteps.titleAction(form);
        Host.waitFor(form::isFinishing);
        assertTrue(ShadowToast.showedToast("售后申请已提交"));
        // Pausing and resuming the controller is what the wait below relies on to see the order's
        // new button.
        orders.pause().resume();

        Host.waitFor(() -> hasButton(rv, orderId, "售后详情"));
        tapButton(rv, "售后详情");
        CustomerServiceDetailActivity status = Host.next(CustomerServiceDetailActivity.class);
        TextView reason = (TextView) status.findViewById(R.id.tv_reason);
        // The status screen fills its text after loading, so the test waits for a non-empty reason
        // before comparing. The reason shows as the typed text after a fixed prefix.
        Host.waitFor(() -> reason.getText().length() > 0);
        assertEquals("申请售后原因：苹果有压坏", reason.getText().toString());
        assertEquals("申请审核中", ((TextView) status.findViewById(R.id.tv_state)).getText().toString());
        assertTrue(Host.texts(status).contains("售后详情"));
    }

    @Test
    public void reasonTakesOnlyLettersDigitsAndHanUpTo200AndMustNotBeEmpty() {
        // Submitting with an empty reason only shows a toast.
        tapButton(shown(mallOrders().get()), "申请售后");
        CustomerServiceActivity form = Host.next(CustomerServiceActivity.class);
        EditText reason = (EditText) form.findViewById(R.id.et_reason_detail);

        ServiceSteps.titleAction(form);
        assertEquals("请填写详细理由", ShadowToast.getTextOfLatestToast());

        reason.setText("坏了!");
        // Input holding a character other than letters, digits or Han is dropped whole rather than
        // trimmed. For example, the "!" in 坏了! empties the field, and a toast states the rule.
        assertEquals("", reason.getText().toString());
        assertEquals("只能输入汉字,英文，数字", ShadowToast.getTextOfLatestToast());

        // 201 copies of one Han character go in, and the field keeps 200.
        reason.setText(new String(new char[201]).replace('\0', '坏'));
        assertEquals(200, reason.getText().length());
        // The clock is advanced so that a delayed finish would have run. The form stays open
        // because nothing was submitted after the long text.
        Host.advance(1000);
        assertFalse(form.isFinishing());
    }
}
