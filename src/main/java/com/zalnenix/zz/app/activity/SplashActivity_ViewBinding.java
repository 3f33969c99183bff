/*
 * Binds the splash screen's views with Butter Knife: a constructor looks up five views by id and
 * stores them in the activity's package-visible fields, and unbind() clears them again. The
 * one-argument constructor searches the window's decor view; the two-argument one searches any
 * given root. Unbinding twice is rejected rather than ignored.
 */
package com.zalnenix.zz.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenix.commonmodule.widget.MultiStatusLayout;
import com.zalnenix.zz.R;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target) {
        // Defaults the search root to the window's decor view, so binding must happen after the
        // content view is set or the lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        // Each lookup is required: a view that is missing or of the wrong type throws at bind
        // time, and the string names the field in that error.
        target.multilayout = Utils.findRequiredViewAsType(source, R.id.multilayout, "field 'multilayout'", MultiStatusLayout.class);
        target.common_content_offset = Utils.findRequiredViewAsType(source, R.id.common_content_offset, "field 'common_content_offset'", RelativeLayout.class);
        target.ivAdv = Utils.findRequiredViewAsType(source, R.id.iv_adv, "field 'ivAdv'", ImageView.class);
        target.tvJump = Utils.findRequiredViewAsType(source, R.id.tv_jump, "field 'tvJump'", TextView.class);
        target.rlLogoAdv = Utils.findRequiredViewAsType(source, R.id.rl_logo_adv, "field 'rlLogoAdv'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashActivity target = this.target;
        // A second unbind() finds target already null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before the fields are cleared, which marks this binding
        // as used.
        this.target = null;

        target.multilayout = null;
        target.common_content_offset = null;
        target.ivAdv = null;
        target.tvJump = null;
        target.rlLogoAdv = null;
    }
}
