/*
 * Looks up each view that MallCategoriseActivity exposes as a field inside a root view, casts it
 * to the declared widget type and stores it on the activity. unbind then clears those same twelve
 * fields. The one-argument constructor uses the window's decor view as the root, and unbind may
 * run only once per binding.
 */
package com.zalnenix.zz.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenix.commonmodule.widget.MultiStatusLayout;
import com.zalnenix.commonmodule.widget.MyViewPager;
import com.zalnenix.commonmodule.widget.TemplateTitle;
import com.zalnenix.commonmodule.widget.banner.SimpleImageBanner;
import com.zalnenix.zz.R;

public class MallCategoriseActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity whose fields are filled. unbind sets it to null, which is how a second
   * unbind call is detected.
   */
  private MallCategoriseActivity target;

  @UiThread
  public MallCategoriseActivity_ViewBinding(MallCategoriseActivity target) {
    // Binds against the whole window, so the activity's content view must already be set or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallCategoriseActivity_ViewBinding(MallCategoriseActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another type, raises an exception naming
    // the field in the quoted text, so the layout and the fields must stay in step. Note that
    // title is found under template_title, not title.
    target.multilayout = Utils.findRequiredViewAsType(source, R.id.multilayout, "field 'multilayout'", MultiStatusLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.template_title, "field 'title'", TemplateTitle.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", MyViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.tvGotoPay = Utils.findRequiredViewAsType(source, R.id.tv_goto_pay, "field 'tvGotoPay'", TextView.class);
    target.ivShopcartIcon = Utils.findRequiredViewAsType(source, R.id.iv_shopcart_icon, "field 'ivShopcartIcon'", ImageView.class);
    target.rlShopcartIcon = Utils.findRequiredViewAsType(source, R.id.rl_shopcart_icon, "field 'rlShopcartIcon'", RelativeLayout.class);
    target.tvShopcartNum = Utils.findRequiredViewAsType(source, R.id.tv_shopcart_num, "field 'tvShopcartNum'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.rlShopcart = Utils.findRequiredViewAsType(source, R.id.rl_shopcart, "field 'rlShopcart'", RelativeLayout.class);
    target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
    target.simpleImageBanner = Utils.findRequiredViewAsType(source, R.id.sib_adv, "field 'simpleImageBanner'", SimpleImageBanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallCategoriseActivity target = this.target;
    // A second unbind finds target already null and throws here. The reference is dropped before
    // the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every view field bound above reads null, so activity code running after unbind
    // must not rely on them.
    target.multilayout = null;
    target.title = null;
    target.viewpager = null;
    target.tabLayout = null;
    target.tvGotoPay = null;
    target.ivShopcartIcon = null;
    target.rlShopcartIcon = null;
    target.tvShopcartNum = null;
    target.tvTotalPrice = null;
    target.rlShopcart = null;
    target.coordinator = null;
    target.simpleImageBanner = null;
  }
}
