package com.zalnenix.zz.app;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.zalnenix.zz.AppRun;
import com.zalnenix.zz.R;
import com.zalnenix.zz.testing.Host;

import java.util.List;

/** Steps the feedback, address and after-sales tests share: their screens' title action and lists. */
final class ServiceSteps {

    private ServiceSteps() {
    }

    /**
     * Lets the screens' double-click guard (OnNoDoubleClickListener, which reads the wall clock) pass
     * a second click on the same view.
     */
    static void afterClickGuard(long millis) {
        try {
            // This sleeps in real time, because the guard reads the wall clock and advancing the
            // test scheduler does not move it.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // The interruption is rethrown unchecked so callers need no throws clause.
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

    /** Waits until the list's adapter holds data and the condition holds for it. */
    static <T> List<T> waitData(RecyclerView rv, java.util.function.Predicate<List<T>> condition) {
        // Data is null before the adapter is filled, and the condition is only tested on a
        // non-null list.
        Host.waitFor(() -> AppRun.<T>data(rv) != null && condition.test(AppRun.<T>data(rv)));
        return AppRun.data(rv);
    }
}
