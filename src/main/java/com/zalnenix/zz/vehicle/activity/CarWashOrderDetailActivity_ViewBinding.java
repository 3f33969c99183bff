/*
 * Wires the car wash order detail layout into the activity's fields and clears them again. The
 * constructor looks up each view by resource id under a root view, checks its type and stores it
 * on the target. unbind drops the target reference and nulls every field the constructor set, so
 * the views are no longer held once the screen is torn down. Calls must come in that order: bind
 * once, then unbind at most once.
 */
package com.zalnenix.zz.vehicle.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenix.commonmodule.widget.MultiStatusLayout;
import com.zalnenix.commonmodule.widget.TemplateTitle;
import com.zalnenix.commonmodule.widget.swiptoloadlayout.SwipeToLoadLayout;
import com.zalnenix.zz.R;

public class CarWashOrderDetailActivity_ViewBinding implements Unbinder {
  private CarWashOrderDetailActivity target;

  @UiThread
  public CarWashOrderDetailActivity_ViewBinding(CarWashOrderDetailActivity target) {
    // The one-argument form searches the activity's window decor view, so the content view must
    // already be set, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarWashOrderDetailActivity_ViewBinding(CarWashOrderDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an error naming the field (the description string) when the id
    // is missing from the layout or the view has another type. Binding then stops at that field,
    // and any fields before it stay set.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TemplateTitle.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tvCodeDesc = Utils.findRequiredViewAsType(source, R.id.tv_code_desc, "field 'tvCodeDesc'", TextView.class);
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
    target.ivQrStatus = Utils.findRequiredViewAsType(source, R.id.iv_qr_status, "field 'ivQrStatus'", ImageView.class);
    target.llParentContent = Utils.findRequiredViewAsType(source, R.id.ll_parent_content, "field 'llParentContent'", LinearLayout.class);
    target.btnRefund = Utils.findRequiredViewAsType(source, R.id.btn_refund, "field 'btnRefund'", Button.class);
    target.llPropertiesContent = Utils.findRequiredViewAsType(source, R.id.ll_properties_content, "field 'llPropertiesContent'", LinearLayout.class);
    target.tvRefundDesc = Utils.findRequiredViewAsType(source, R.id.tv_refund_desc, "field 'tvRefundDesc'", TextView.class);
    target.swipToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipToLoadLayout, "field 'swipToLoadLayout'", SwipeToLoadLayout.class);
    target.multilayout = Utils.findRequiredViewAsType(source, R.id.multilayout, "field 'multilayout'", MultiStatusLayout.class);
    target.rlStatus = Utils.findRequiredViewAsType(source, R.id.rl_status, "field 'rlStatus'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarWashOrderDetailActivity target = this.target;
    // A second unbind finds the target already null and throws, so callers must not unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the fields means this binding no longer keeps the
    // activity reachable, even if a later step fails.
    this.target = null;

    target.title = null;
    target.tvTitle = null;
    target.llContent = null;
    target.tvCodeDesc = null;
    target.ivQrCode = null;
    target.ivQrStatus = null;
    target.llParentContent = null;
    target.btnRefund = null;
    target.llPropertiesContent = null;
    target.tvRefundDesc = null;
    target.swipToLoadLayout = null;
    target.multilayout = null;
    target.rlStatus = null;
  }
}
