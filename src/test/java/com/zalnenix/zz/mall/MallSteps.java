package com.zalnenix.zz.mall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnenix.commonmodule.widget.recyclerview.BaseQuickAdapter;
import com.zalnenix.zz.AppRun;
import com.zalnenix.zz.R;
import com.zalnenix.zz.app.activity.MainTabActivity;
import com.zalnenix.zz.mall.activity.MallCategoriseActivity;
import com.zalnenix.zz.mall.activity.MallOrderActivity;
import com.zalnenix.zz.mall.activity.MallShopcartActivity;
import com.zalnenix.zz.mall.fragment.MallGoodsFragment;
import com.zalnenix.zz.mall.fragment.MallOrderListFragment;
import com.zalnenix.zz.shopcart.activity.MyOrderActivity;
import com.zalnenix.zz.testing.Host;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Steps the mall tests share: the way in from the app's start, taps on list rows, dialogs. */
final class MallSteps {

    /** 李四: the seed user the mall tests shop with (default address, mall orders in every state). */
    static final String MOBILE = "13800000002";
    static final String PASSWORD = "654321";

    private MallSteps() {
    }

    static MainTabActivity login() {
        AppRun.typeAndLogin(AppRun.start(), MOBILE, PASSWORD);
        return Host.next(MainTabActivity.class);
    }

    /** Home menu 商城; returns once the goods page has loaded. */
    static MallCategoriseActivity openMall() {
        MainTabActivity main = login();
        tap(rowOf(main, "商城"));
        MallCategoriseActivity mall = Host.next(MallCategoriseActivity.class);
        TabLayout tabs = mall.findViewById(R.id.tabLayout);
        Host.waitFor(() -> tabs.getTabCount() > 0);
        return mall;
    }

    /** Home menu 我的订单, then 商城订单. */
    static MallOrderActivity openMallOrders() {
        MainTabActivity main = login();
        tap(rowOf(main, "我的订单"));
        MyOrderActivity hub = Host.next(MyOrderActivity.class);
        tap(rowOf(hub, "商城订单"));
        return Host.next(MallOrderActivity.class);
    }

    /** The cart through the cart bar's icon. */
    static MallShopcartActivity openCart(MallCategoriseActivity mall) {
        mall.findViewById(R.id.rl_shopcart_icon).performClick();
        MallShopcartActivity cart = Host.next(MallShopcartActivity.class);
        Host.waitFor(() -> ((RecyclerView) cart.findViewById(R.id.recyclerView)).getAdapter() != null);
        return cart;
    }

    /** Taps + on the goods row with this title in the category tab, and waits for the server's quantity. */
    static void addToCart(MallCategoriseActivity mall, int tab, String title) {
        RecyclerView goods = goodsPage(mall, tab);
        int row = rowWith(goods, title);
        int before = quantity(goods, row);
        tap(row(goods, row).findViewById(R.id.iv_increase));
        Host.waitFor(() -> quantity(goods, row) == before + 1);
    }

    /** The cart quantity a goods row shows (0 while hidden). */
    static int quantity(RecyclerView goods, int row) {
        TextView num = row(goods, row).findViewById(R.id.tv_num);
        return num.getVisibility() == View.VISIBLE ? Integer.parseInt(num.getText().toString()) : 0;
    }

    /** Selects the tab and returns the goods list of its page. */
    static RecyclerView goodsPage(FragmentActivity activity, int tab) {
        return page(activity, tab, MallGoodsFragment.class);
    }

    static RecyclerView orderPage(FragmentActivity activity, int tab) {
        RecyclerView list = page(activity, tab, MallOrderListFragment.class);
        Host.waitFor(() -> list.getAdapter() != null);
        return list;
    }

    private static RecyclerView page(FragmentActivity activity, int tab, Class<? extends Fragment> type) {
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        Host.waitFor(() -> tabs.getTabCount() > tab);
        // a swipe to the page, without the animation
        pager.setCurrentItem(tab, false);
        final RecyclerView[] list = new RecyclerView[1];
        Host.waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                View page = f.getView();
                if (type.isInstance(f) && page != null && page.getLeft() == tab * page.getWidth()) {
                    list[0] = page.findViewById(R.id.recyclerView);
                }
            }
            return list[0] != null && tabs.getSelectedTabPosition() == tab;
        });
        return list[0];
    }

    static List<String> tabTitles(TabLayout tabs) {
        Host.waitFor(() -> tabs.getTabCount() > 0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return titles;
    }

    /** The row of the screen's list whose texts include text. */
    static View rowOf(Activity activity, String text) {
        final View[] found = new View[1];
        Host.waitFor(() -> {
            for (RecyclerView rv : find(activity.getWindow().getDecorView(), RecyclerView.class)) {
                int row = rv.getAdapter() instanceof BaseQuickAdapter ? rowWith(rv, text) : -1;
                if (row >= 0) {
                    found[0] = row(rv, row);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The first data position of the list whose row shows text, or -1. */
    static int rowWith(RecyclerView list, String text) {
        int count = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
        for (int i = 0; i < count; i++) {
            List<String> texts = new ArrayList<>();
            texts(row(list, i), texts);
            if (texts.contains(text)) {
                return i;
            }
        }
        return -1;
    }

    static View row(RecyclerView list, int position) {
        final RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        list.scrollToPosition(position);
        Host.waitFor(() -> (holder[0] = list.findViewHolderForAdapterPosition(position)) != null);
        return holder[0].itemView;
    }

    static void tapInRow(RecyclerView list, int position, int childId) {
        tap(row(list, position).findViewById(childId));
    }

    /** A finger tap on the view, delivered to the list it sits in (whose touch listeners report rows and children). */
    static void tap(View view) {
        View parent = view;
        while (!(parent instanceof RecyclerView)) {
            parent = (View) parent.getParent();
        }
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(at);
        parent.getLocationInWindow(origin);
        float x = at[0] - origin[0] + view.getWidth() / 2f;
        float y = at[1] - origin[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        parent.dispatchTouchEvent(down);
        parent.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        // past the double-tap window, so that the next tap counts as a tap of its own
        Host.advance(400);
    }

    static View viewWithText(Activity activity, String text) {
        for (TextView v : find(activity.getWindow().getDecorView(), TextView.class)) {
            if (v.isShown() && text.contentEquals(v.getText())) {
                return v;
            }
        }
        throw new AssertionError("no view shows " + text);
    }

    /** The showing AlertDialog whose title or message is text (other notices may be open behind it). */
    static AlertDialog alert(String text) {
        final AlertDialog[] found = new AlertDialog[1];
        Host.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof AlertDialog && d.isShowing() && (text.equals(text(d, android.support.v7.appcompat.R.id.alertTitle))
                        || text.equals(text(d, android.R.id.message)))) {
                    found[0] = (AlertDialog) d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static String text(Dialog dialog, int id) {
        TextView view = dialog.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    static Intent nextStarted() {
        final Intent[] intent = new Intent[1];
        Host.waitFor(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return intent[0];
    }

    static <V extends View> List<V> find(View root, Class<V> type) {
        List<V> out = new ArrayList<>();
        collect(root, type, out);
        return out;
    }

    private static <V extends View> void collect(View view, Class<V> type, List<V> out) {
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }

    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
