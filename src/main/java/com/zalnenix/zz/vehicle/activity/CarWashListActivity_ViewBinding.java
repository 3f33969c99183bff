/*
 * Binds CarWashListActivity's five view fields to views found by id, and can clear them again. The
 * one-argument constructor searches the window's decor view. Each lookup is required and typed, so
 * a missing id or a wrong view type fails at binding time. unbind nulls the fields and the stored
 * target, and a second call throws IllegalStateException.
 */
package com.zalnenix.zz.vehicle.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenix.commonmodule.widget.TemplateTitle;
import com.zalnenix.commonmodule.widget.recyclerview.BaseRecyclerView;
import com.zalnenix.commonmodule.widget.swiptoloadlayout.SwipeToLoadLayout;
import com.zalnenix.zz.R;

public class CarWashListActivity_ViewBinding implements Unbinder {
  private CarWashListActivity target;

  @UiThread
  public CarWashListActivity_ViewBinding(CarWashListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarWashListActivity_ViewBinding(CarWashListActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TemplateTitle.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", BaseRecyclerView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.btn_balance = Utils.findRequiredViewAsType(source, R.id.btn_balance, "field 'btn_balance'", Button.class);
    target.swipToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipToLoadLayout, "field 'swipToLoadLayout'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarWashListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind call hits the exception above.
    this.target = null;

    target.title = null;
    target.recyclerView = null;
    target.tvTips = null;
    target.btn_balance = null;
    target.swipToLoadLayout = null;
  }
}
