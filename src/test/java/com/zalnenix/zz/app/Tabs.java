package com.zalnenix.zz.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalnenix.zz.R;
import com.zalnenix.zz.app.activity.MainTabActivity;
import com.zalnenix.zz.app.widget.TabRelativeLayout;
import com.zalnenix.zz.app.widget.TabsLinearLayout;
import com.zalnenix.zz.testing.Host;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Steps the main-tab tests share: a tab tap, a page, a list-row tap, the dialog and the screen the app opens next. */
final class Tabs {

    private Tabs() {
    }

    /** Taps the bottom tab with this title. */
    static void open(MainTabActivity main, String title) {
        TabsLinearLayout bar = main.findViewById(R.id.tl_tabs);
        for (int i = 0; i < bar.getChildCount(); i++) {
            TabRelativeLayout tab = (TabRelativeLayout) bar.getChildAt(i);
            if (title.contentEquals(((CheckBox) tab.getChildAt(0)).getText())) {
                tab.performClick();
                return;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /** The page (fragment) of this class among the fragments of a manager. */
    static <T extends Fragment> T page(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Taps the row at this adapter position as a finger would (the lists listen to touches, not clicks). */
    static void tapRow(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("row " + position + " is not laid out");
        }
        View row = holder.itemView;
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Waits for the screen the app asks for next and returns its intent without starting it. */
    static Intent nextScreen() {
        final Intent[] next = new Intent[1];
        Host.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits for a dialog to show and returns it. */
    static Dialog dialog() {
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** The text of a view of a dialog. */
    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
