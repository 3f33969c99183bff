package com.zalnenix.zz.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnenix.commonmodule.widget.recyclerview.BaseQuickAdapter;
import com.zalnenix.zz.AppRun;
import com.zalnenix.zz.R;
import com.zalnenix.zz.app.activity.MainTabActivity;
import com.zalnenix.zz.app.fragment.ProfileFragment;
import com.zalnenix.zz.testing.Host;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Steps the feedback, address and after-sales tests share: the profile menus, the screen the app
 * starts next (kept as a controller so a list screen can be paused and resumed), and taps as the
 * lists' touch listeners receive them.
 */
final class ServiceSteps {

    private ServiceSteps() {
    }

    /** Logs the seed user in, opens the "我的" tab and taps the profile menu with this title. */
    static void profileMenu(String title) {
        routerOnThisApplication();
        profileMenu(AppRun.login(), title);
    }

    /** Starts the app and logs this user in; returns the main tabs. */
    static MainTabActivity login(String mobile, String password) {
        routerOnThisApplication();
        AppRun.typeAndLogin(AppRun.start(), mobile, password);
        return Host.next(MainTabActivity.class);
    }

    /** Opens the main tab with this title. */
    static void tab(MainTabActivity main, String title) {
        click(find(main.findViewById(R.id.tl_tabs), title));
    }

    static void profileMenu(MainTabActivity main, String title) {
        tab(main, "我的");
        Host.waitFor(() -> profile(main) != null && find(profile(main).getView(), title) != null);
        click(find(profile(main).getView(), title));
    }

    /**
     * ARouter keeps the application of its first init in a static field and skips later inits, while
     * each test has a new application; screens the app opens without a context (e.g. the area picker)
     * would start on an earlier test's application. Points the router at this one, as in a new process.
     */
    private static void routerOnThisApplication() {
        try {
            Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static ProfileFragment profile(MainTabActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProfileFragment && f.getView() != null) {
                return (ProfileFragment) f;
            }
        }
        return null;
    }

    /** Waits for the next screen the app starts and starts it; the controller drives its lifecycle. */
    static <T extends Activity> ActivityController<T> next(Class<T> expected) {
        final Intent[] started = new Intent[1];
        Host.waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        if (!expected.getName().equals(started[0].getComponent().getClassName())) {
            throw new AssertionError("started " + started[0].getComponent().getClassName() + ", expected " + expected.getName());
        }
        return Robolectric.buildActivity(expected, started[0]).setup();
    }

    /** The view with exactly this text under root (depth first), or null. */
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

    /**
     * Lets the screens' double-click guard (OnNoDoubleClickListener, which reads the wall clock) pass
     * a second click on the same view.
     */
    static void afterClickGuard(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Clicks the title bar's text action (submit / save / done). */
    static void titleAction(Activity activity) {
        activity.findViewById(R.id.txt_more).performClick();
    }

    static RecyclerView list(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.recyclerView);
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> data(RecyclerView rv) {
        return rv.getAdapter() == null ? null : ((BaseQuickAdapter<T, ?>) rv.getAdapter()).getData();
    }

    /** Waits until the list's adapter holds data and the condition holds for it. */
    static <T> List<T> waitData(RecyclerView rv, java.util.function.Predicate<List<T>> condition) {
        Host.waitFor(() -> ServiceSteps.<T>data(rv) != null && condition.test(ServiceSteps.<T>data(rv)));
        return data(rv);
    }

    /** The row view of a data position, scrolled into view and laid out. */
    static View row(RecyclerView rv, int position) {
        int adapterPosition = position + ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getHeaderLayoutCount();
        rv.scrollToPosition(adapterPosition);
        Host.waitFor(() -> rv.findViewHolderForAdapterPosition(adapterPosition) != null
                && rv.findViewHolderForAdapterPosition(adapterPosition).itemView.getHeight() > 0);
        return rv.findViewHolderForAdapterPosition(adapterPosition).itemView;
    }

    /** A single tap on target (a row or a view inside it) as the list's touch listener receives it. */
    static void tap(RecyclerView rv, View target) {
        // apart from any earlier tap, so the gesture detector sees no double tap
        Host.advance(400);
        Rect r = new Rect(0, 0, target.getWidth(), target.getHeight());
        rv.offsetDescendantRectToMyCoords(target, r);
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY(), 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY(), 0));
    }

    /** Taps the child view with this id in the row at a data position. */
    static void tapChild(RecyclerView rv, int position, int childId) {
        tap(rv, row(rv, position).findViewById(childId));
    }
}
