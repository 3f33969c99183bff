/*
 * Binds CarWashBalanceActivity's @BindView fields for ButterKnife. The constructor looks up each
 * view by id under a root view and stores it in the activity, and unbind nulls every field again.
 * Binding must happen after the content view is set, and unbind may run only once per binding.
 */
package com.zalnenix.zz.vehicle.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenix.commonmodule.widget.NumberView;
import com.zalnenix.commonmodule.widget.TemplateTitle;
import com.zalnenix.commonmodule.widget.swiptoloadlayout.SwipeToLoadLayout;
import com.zalnenix.zz.R;

public class CarWashBalanceActivity_ViewBinding implements Unbinder {
  private CarWashBalanceActivity target;

  @UiThread
  public CarWashBalanceActivity_ViewBinding(CarWashBalanceActivity target) {
    // The window's decor view is used as the root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarWashBalanceActivity_ViewBinding(CarWashBalanceActivity target, View source) {
    this.target = target;

    // Each lookup throws an error naming the field if the id is missing or the view's type
    // differs. The layout and the field types must therefore stay in step.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TemplateTitle.class);
    target.tvLimitDesc = Utils.findRequiredViewAsType(source, R.id.tv_limit_desc, "field 'tvLimitDesc'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.swipToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipToLoadLayout, "field 'swipToLoadLayout'", SwipeToLoadLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.btnBalance = Utils.findRequiredViewAsType(source, R.id.btn_balance, "field 'btnBalance'", Button.class);
    target.btnDeleteall = Utils.findRequiredViewAsType(source, R.id.btn_deleteall, "field 'btnDeleteall'", Button.class);
    target.viewswitcher = Utils.findRequiredViewAsType(source, R.id.viewswitcher, "field 'viewswitcher'", ViewSwitcher.class);
    target.rlBalance = Utils.findRequiredViewAsType(source, R.id.rl_balance, "field 'rlBalance'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.numberview = Utils.findRequiredViewAsType(source, R.id.numberview, "field 'numberview'", NumberView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarWashBalanceActivity target = this.target;
    // target is cleared at the next step, so a second unbind call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases every view reference so the activity holds no views after unbinding.
    target.title = null;
    target.tvLimitDesc = null;
    target.llContent = null;
    target.scrollView = null;
    target.swipToLoadLayout = null;
    target.etPhone = null;
    target.tvTotalPrice = null;
    target.btnBalance = null;
    target.btnDeleteall = null;
    target.viewswitcher = null;
    target.rlBalance = null;
    target.tvTitle = null;
    target.numberview = null;
  }
}
