/*
 * Finds MallOrderActivity's title, tab strip, pager and status layout in a root view and stores
 * them on the activity. unbind clears all four and may run only once.
 */
package com.zalnenix.zz.mall.activity;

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

public class MallOrderActivity_ViewBinding implements Unbinder {
  private MallOrderActivity target;

  @UiThread
  public MallOrderActivity_ViewBinding(MallOrderActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallOrderActivity_ViewBinding(MallOrderActivity target, View source) {
    this.target = target;

    // A missing id or a wrong widget type throws, naming the field in the quoted text.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TemplateTitle.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", MyViewPager.class);
    target.multilayout = Utils.findRequiredViewAsType(source, R.id.multilayout, "field 'multilayout'", MultiStatusLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallOrderActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tabLayout = null;
    target.viewpager = null;
    target.multilayout = null;
  }
}
