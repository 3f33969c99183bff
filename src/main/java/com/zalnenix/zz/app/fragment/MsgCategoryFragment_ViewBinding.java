/*
 * Connects MsgCategoryFragment's bound fields to views in its layout, and disconnects them again.
 */
package com.zalnenix.zz.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenix.commonmodule.widget.MultiStatusLayout;
import com.zalnenix.commonmodule.widget.MyViewPager;
import com.zalnenix.commonmodule.widget.TemplateTitle;
import com.zalnenix.zz.R;

public class MsgCategoryFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards.
   */
  private MsgCategoryFragment target;

  /**
   * Each field is filled from source by id. view is taken as a plain View, and every other field
   * is cast to its declared type. A missing or mistyped view throws an exception naming the field.
   */
  @UiThread
  public MsgCategoryFragment_ViewBinding(MsgCategoryFragment target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TemplateTitle.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", MyViewPager.class);
    target.commonContentOffset = Utils.findRequiredViewAsType(source, R.id.common_content_offset, "field 'commonContentOffset'", RelativeLayout.class);
    target.multilayout = Utils.findRequiredViewAsType(source, R.id.multilayout, "field 'multilayout'", MultiStatusLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgCategoryFragment target = this.target;
    // Guards against unbinding twice; the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound field is set to null, so the fragment no longer points at views of a destroyed
    // layout.
    target.title = null;
    target.tabLayout = null;
    target.view = null;
    target.viewpager = null;
    target.commonContentOffset = null;
    target.multilayout = null;
  }
}
