/*
 * Binds the refund screen's title, texts, number picker, scroll view and refund button into
 * VehicleRefundActivity's fields by resource id, and unbind nulls the same eight fields. Each
 * lookup checks the view's type and throws an error naming the field when the id is absent or the
 * type differs, so the layout must contain every listed id. The one-argument constructor searches
 * the window's decor view, so the content view must be set before binding.
 */
package com.zalnenix.zz.vehicle.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenix.commonmodule.widget.NumberView;
import com.zalnenix.commonmodule.widget.TemplateTitle;
import com.zalnenix.zz.R;

public class VehicleRefundActivity_ViewBinding implements Unbinder {
  private VehicleRefundActivity target;

  @UiThread
  public VehicleRefundActivity_ViewBinding(VehicleRefundActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleRefundActivity_ViewBinding(VehicleRefundActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TemplateTitle.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.numberview = Utils.findRequiredViewAsType(source, R.id.numberview, "field 'numberview'", NumberView.class);
    target.tvRefundPrice = Utils.findRequiredViewAsType(source, R.id.tv_refund_price, "field 'tvRefundPrice'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.btnRefund = Utils.findRequiredViewAsType(source, R.id.btn_refund, "field 'btnRefund'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleRefundActivity target = this.target;
    // A second unbind throws, since the first one has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is released before the fields are nulled, so this binding no longer
    // holds the activity.
    this.target = null;

    target.title = null;
    target.tvTitle = null;
    target.numberview = null;
    target.tvRefundPrice = null;
    target.tvSubtitle = null;
    target.tvDesc = null;
    target.scrollView = null;
    target.btnRefund = null;
  }
}
