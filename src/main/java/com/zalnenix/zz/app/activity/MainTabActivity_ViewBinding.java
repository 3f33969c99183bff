/*
 * Binds the three views that MainTabActivity marks with @BindView, finding each by id in a root
 * view and assigning the field. unbind clears them and may be called only once.
 */
package com.zalnenix.zz.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenix.commonmodule.widget.MyViewPager;
import com.zalnenix.zz.R;
import com.zalnenix.zz.app.widget.TabsLinearLayout;

public class MainTabActivity_ViewBinding implements Unbinder {

    private MainTabActivity target;

    @UiThread
    public MainTabActivity_ViewBinding(MainTabActivity target) {
        // Without a given root, the window's decor view is searched, so the ids must be in the
        // activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainTabActivity_ViewBinding(MainTabActivity target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or the view is not of the stated type; the
        // message names the field.
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", MyViewPager.class);
        target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", TabsLinearLayout.class);
        target.rlBottomButton = Utils.findRequiredViewAsType(source, R.id.rl_bottom_button, "field 'rlBottomButton'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MainTabActivity target = this.target;
        // Throws on a second unbind, because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewpager = null;
        target.tlTabs = null;
        target.rlBottomButton = null;
    }
}
