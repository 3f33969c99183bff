package com.zalnenix.zz.shopcart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.dataobject.BaseHttpResponse;
import com.zalnenix.basereslib.exception.ServerException;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.commonmodule.http.MyHttpCallback;
import com.zalnenix.commonmodule.widget.recyclerview.BaseQuickAdapter;
import com.zalnenix.zz.AppRun;
import com.zalnenix.zz.R;
import com.zalnenix.zz.app.activity.MainTabActivity;
import com.zalnenix.zz.app.fragment.ProfileFragment;
import com.zalnenix.zz.mall.activity.MallBalanceActivity;
import com.zalnenix.zz.service.shopcartservice.ShopcartService;
import com.zalnenix.zz.shopcart.activity.OrderPayActivity;
import com.zalnenix.zz.shopcart.fragment.ShopcartFragment;
import com.zalnenix.zz.testing.Host;
import com.zalnenix.zz.testing.HostApplication;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.CommerceModule;

/**
 * Steps the cart and payment tests share. They run as the seed user 张三 and leave his cart as seeded
 * (鲜牛奶 × 2) and cancel the order a test left unpaid, so other tests find the same state.
 */
public final class CartSteps {

    static final String MILK = "g402";
    static final String ORANGE = "g202";

    private CartSteps() {
    }

    /** The cart tab of a freshly started and logged-in app, once its list has loaded. */
    static ShopcartFragment cartTab(MainTabActivity main) {
        click(find(main.findViewById(R.id.tl_tabs), "购物车"));
        ShopcartFragment cart = fragment(main);
        waitLoaded(cart);
        return cart;
    }

    static ShopcartFragment fragment(MainTabActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShopcartFragment) {
                return (ShopcartFragment) f;
            }
        }
        throw new AssertionError("no cart tab");
    }

    /** Waits until the cart has shown its list and no load is running. */
    static void waitLoaded(ShopcartFragment cart) {
        Host.waitFor(() -> list(cart).getAdapter() != null && find(cart.getView(), "加载中...") == null);
    }

    static RecyclerView list(ShopcartFragment cart) {
        return (RecyclerView) cart.getView().findViewById(R.id.recyclerView);
    }

    static String total(ShopcartFragment cart) {
        return ((TextView) cart.getView().findViewById(R.id.tv_total_price)).getText().toString();
    }

    /** The row view at this list position. */
    static View row(RecyclerView list, int position) {
        final RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        list.scrollToPosition(position);
        Host.waitFor(() -> (holder[0] = list.findViewHolderForAdapterPosition(position)) != null);
        return holder[0].itemView;
    }

    /** The list position of the row showing this text, or -1. */
    static int rowWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (find(row(list, i), text) != null) {
                return i;
            }
        }
        return -1;
    }

    /** A finger tap on a view inside the list, as the list's item touch listeners receive it. */
    static void tap(RecyclerView list, View view) {
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        float x = at[0] - origin[0] + view.getWidth() / 2f;
        float y = at[1] - origin[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        list.dispatchTouchEvent(down);
        list.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        Host.advance(100);
    }

    /** Opens the "我的" tab and taps its menu row with this title. */
    static void profileMenu(MainTabActivity main, String title) {
        click(find(main.findViewById(R.id.tl_tabs), "我的"));
        final View[] page = new View[1];
        Host.waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof ProfileFragment) {
                    page[0] = f.getView();
                }
            }
            return find(page[0], title) != null;
        });
        click(find(page[0], title));
    }

    /** Settles the checked goods and submits the balance screen; returns the pay screen once loaded. */
    static OrderPayActivity checkout(ShopcartFragment cart) {
        Host.advance(1000);
        cart.getView().findViewById(R.id.btn_balance).performClick();
        MallBalanceActivity balance = Host.next(MallBalanceActivity.class);
        Host.waitFor(() -> ((TextView) balance.findViewById(R.id.tv_detail)).length() > 0);
        Host.advance(1000);
        balance.findViewById(R.id.btn_submit).performClick();
        OrderPayActivity pay = Host.next(OrderPayActivity.class);
        Host.waitFor(() -> ((ViewGroup) pay.findViewById(R.id.ll_payments_content)).getChildCount() > 0);
        return pay;
    }

    /** Taps the payment channel row with this text on the pay screen. */
    static void channel(OrderPayActivity pay, String text) {
        click(find(pay.findViewById(R.id.ll_payments_content), text));
    }

    /** Taps "pay" on the pay screen. */
    static void submit(OrderPayActivity pay) {
        Host.advance(1000);
        pay.findViewById(R.id.btn_submit).performClick();
    }

    /** The next screen the app asked for, as an intent (not started). */
    static Intent nextIntent() {
        final Intent[] started = new Intent[1];
        Host.waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    static CommerceModule commerce() {
        return CommerceModule.of(HostApplication.server());
    }

    // ---- state set up and put back through the app's own cart service, as the mall screens would ----

    private static ShopcartService service() {
        return (ShopcartService) ARouter.getInstance().build("/httpservice/shopcart").navigation();
    }

    /** Sets the signed-in user's quantity of this goods in the cart (0 removes it). */
    static void putInCart(String goodsId, int quantity) {
        Action add = new Action("order.addShopcart", "/api/order/addShopcart", "加入购物车", "POST", "goodsId=" + goodsId);
        assertEquals(null, call(service().addShopcart(add, quantity)));
    }

    /** Puts the seed cart back and cancels the order this test left unpaid (orderBefore: the last order id before it). */
    static void restore(String orderBefore) {
        putInCart(ORANGE, 0);
        putInCart(MILK, 2);
        String last = commerce().lastOrderId();
        if (last != null && !last.equals(orderBefore)) {
            call(service().postCancelOrder(new Action("order.cancel", "/api/order/cancel", "取消订单", "POST", "orderId=" + last)));
        }
    }

    /** Sends the request and waits; returns the server's refusal, or null when it succeeded. */
    private static <T> String call(IRequest<T> request) {
        final String[] result = new String[2];
        request.responseCallback(new MyHttpCallback<T>() {
            @Override
            public void _onFailed(String msg, String code, ServerException e) {
                result[0] = "done";
                result[1] = msg;
            }

            @Override
            public void onSuccess(BaseHttpResponse<T> response) {
                result[0] = "done";
            }
        });
        Host.waitFor(() -> result[0] != null);
        return result[1];
    }

    /** The view with exactly this text under root, or null. */
    static TextView find(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view, or the nearest parent that listens for clicks. */
    static void click(View view) {
        View v = view;
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    static List<String> texts(Activity activity) {
        return new ArrayList<>(Host.texts(activity));
    }

    static MainTabActivity login() {
        return AppRun.login();
    }
}
