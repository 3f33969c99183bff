/*
 * Connects HomeFragment's bound fields to views in its inflated layout, and disconnects them
 * again.
 */
package com.zalnenix.zz.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenix.commonmodule.widget.MultiStatusLayout;
import com.zalnenix.commonmodule.widget.swiptoloadlayout.SwipeToLoadLayout;
import com.zalnenix.zz.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards.
   */
  private HomeFragment target;

  /**
   * Looks up each view by id in source and casts it to the field's type. A missing view, or one of
   * the wrong type, fails with an exception that names the field.
   */
  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.swipToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipToLoadLayout, "field 'swipToLoadLayout'", SwipeToLoadLayout.class);
    target.multilayout = Utils.findRequiredViewAsType(source, R.id.multilayout, "field 'multilayout'", MultiStatusLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.ivTitleBg = Utils.findRequiredViewAsType(source, R.id.iv_title_bg, "field 'ivTitleBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the fragment's references to the views.
    target.swipToLoadLayout = null;
    target.multilayout = null;
    target.llContent = null;
    target.ivTitleBg = null;
  }
}
