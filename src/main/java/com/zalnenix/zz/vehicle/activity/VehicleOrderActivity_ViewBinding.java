/*
 * Binds the order screen's title bar, tab layout, pager and status layout into
 * VehicleOrderActivity's fields, and unbind nulls those same four fields. Each lookup throws an
 * error naming the field when its id is missing or its type differs. unbind throws if called a
 * second time, because the first call clears the target.
 */
package com.zalnenix.zz.vehicle.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenix.commonmodule.widget.MultiStatusLayout;
import com.zalnenix.commonmodule.widget.MyViewPager;
import com.zalnenix.commonmodule.widget.TemplateTitle;
import com.zalnenix.zz.R;

public class VehicleOrderActivity_ViewBinding implements Unbinder {
  private VehicleOrderActivity target;

  @UiThread
  public VehicleOrderActivity_ViewBinding(VehicleOrderActivity target) {
    // Uses the window decor view as the search root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleOrderActivity_ViewBinding(VehicleOrderActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TemplateTitle.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", MyViewPager.class);
    target.multilayout = Utils.findRequiredViewAsType(source, R.id.multilayout, "field 'multilayout'", MultiStatusLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tabLayout = null;
    target.viewpager = null;
    target.multilayout = null;
  }
}
