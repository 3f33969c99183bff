package com.zalnenix.zz.vehicle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnenix.commonmodule.widget.recyclerview.BaseQuickAdapter;
import com.zalnenix.zz.AppRun;
import com.zalnenix.zz.R;
import com.zalnenix.zz.app.activity.MainTabActivity;
import com.zalnenix.zz.shopcart.activity.MyOrderActivity;
import com.zalnenix.zz.testing.Host;
import com.zalnenix.zz.vehicle.activity.CarWashListActivity;
import com.zalnenix.zz.vehicle.activity.VehicleOrderActivity;
import com.zalnenix.zz.vehicle.fragment.VehicleOrderListFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Steps the car-wash tests share: the ways in from the app's start, list rows and taps on them. */
final class WashSteps {

    private WashSteps() {
    }

    /** Logs the seed user in and taps the home menu 洗车. */
    static CarWashListActivity openWashList() {
        MainTabActivity main = AppRun.login();
        tap(rowOf(main, "洗车"));
        return Host.next(CarWashListActivity.class);
    }

    /** Logs this user in, taps the home menu 我的订单 and then 洗车订单. */
    static VehicleOrderActivity openWashOrders(String mobile, String password) {
        AppRun.typeAndLogin(AppRun.start(), mobile, password);
        MainTabActivity main = Host.next(MainTabActivity.class);
        tap(rowOf(main, "我的订单"));
        MyOrderActivity hub = Host.next(MyOrderActivity.class);
        tap(rowOf(hub, "洗车订单"));
        return Host.next(VehicleOrderActivity.class);
    }

    /** The intent of the next screen the app starts. */
    static Intent nextIntent() {
        final Intent[] started = new Intent[1];
        Host.waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Starts the next screen the app asks for; the controller drives its later pause and resume. */
    static <T extends Activity> ActivityController<T> next(Class<T> expected) {
        Intent intent = nextIntent();
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", expected " + expected.getName());
        }
        return Robolectric.buildActivity(expected, intent).setup();
    }

    /** Selects the tab and returns its page's order list once it has loaded. */
    static RecyclerView orderPage(FragmentActivity activity, int tab) {
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        Host.waitFor(() -> tabs.getTabCount() > tab);
        tabs.getTabAt(tab).select();
        final RecyclerView[] list = new RecyclerView[1];
        Host.waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof VehicleOrderListFragment && f.getView() != null
                        && f.getView().getLeft() == tab * f.getView().getWidth()) {
                    list[0] = f.getView().findViewById(R.id.recyclerView);
                }
            }
            return list[0] != null && list[0].getAdapter() != null;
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

    @SuppressWarnings("unchecked")
    static <T> List<T> data(RecyclerView list) {
        return ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
    }

    /** The row of the screen's lists whose texts include text. */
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

    /** The first data position whose row shows text as one of its lines, or -1. */
    static int rowWith(RecyclerView list, String text) {
        for (int i = 0; i < data(list).size(); i++) {
            for (String t : texts(row(list, i))) {
                if (Arrays.asList(t.split("\n")).contains(text)) {
                    return i;
                }
            }
        }
        return -1;
    }

    static View row(RecyclerView list, int position) {
        final RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        list.scrollToPosition(position);
        Host.waitFor(() -> (holder[0] = list.findViewHolderForAdapterPosition(position)) != null
                && holder[0].itemView.getHeight() > 0);
        return holder[0].itemView;
    }

    /** A finger tap on the view, delivered to the list it sits in (whose touch listeners report rows and children). */
    static void tap(View view) {
        View parent = view;
        while (!(parent instanceof RecyclerView)) {
            parent = (View) parent.getParent();
        }
        Host.advance(400);
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(at);
        parent.getLocationInWindow(origin);
        float x = at[0] - origin[0] + view.getWidth() / 2f;
        float y = at[1] - origin[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Host.advance(100);
    }

    /** The shown view of the screen with exactly this text. */
    static TextView viewWithText(Activity activity, String text) {
        for (TextView v : find(activity.getWindow().getDecorView(), TextView.class)) {
            if (v.isShown() && text.contentEquals(v.getText())) {
                return v;
            }
        }
        throw new AssertionError("no view shows " + text);
    }

    /** The visible texts under view, in layout order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        for (TextView v : find(view, TextView.class)) {
            if (v.isShown() && v.getText().length() > 0) {
                out.add(v.getText().toString());
            }
        }
        return out;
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
}
