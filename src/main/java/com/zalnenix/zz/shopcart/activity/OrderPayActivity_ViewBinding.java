/*
 * Binds twelve views of the order payment layout into fields of OrderPayActivity and later clears
 * them. The one-argument constructor passes the window's decor view to the two-argument one, which
 * does every lookup. unbind nulls the same twelve fields, so the activity stops holding the views.
 * The constructors are marked for the UI thread, and each binding can be unbound only once.
 */
package com.zalnenix.zz.shopcart.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenix.commonmodule.widget.MultiStatusLayout;
import com.zalnenix.commonmodule.widget.TemplateTitle;
import com.zalnenix.zz.R;

public class OrderPayActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the activity; once it is set to null, the binding counts as cleared.
   */
  private OrderPayActivity target;

  @UiThread
  public OrderPayActivity_ViewBinding(OrderPayActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the activity's content
    // resolve, provided the content view is already set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderPayActivity_ViewBinding(OrderPayActivity target, View source) {
    this.target = target;

    // ButterKnife throws an IllegalStateException if the id is absent under source or the view is
    // not of the given class; the quoted field name goes into that message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TemplateTitle.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvStation = Utils.findRequiredViewAsType(source, R.id.tv_station, "field 'tvStation'", TextView.class);
    target.llPropertiesContent = Utils.findRequiredViewAsType(source, R.id.ll_properties_content, "field 'llPropertiesContent'", LinearLayout.class);
    target.llPaymentsContent = Utils.findRequiredViewAsType(source, R.id.ll_payments_content, "field 'llPaymentsContent'", LinearLayout.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    // These two lines are looked up without a cast, so any View subclass fits.
    target.view_top_line1 = Utils.findRequiredView(source, R.id.view_top_line1, "field 'view_top_line1'");
    target.view_top_line2 = Utils.findRequiredView(source, R.id.view_top_line2, "field 'view_top_line2'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.multilayout = Utils.findRequiredViewAsType(source, R.id.multilayout, "field 'multilayout'", MultiStatusLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPayActivity target = this.target;
    // Reading, checking and then nulling the field makes a second unbind fail at once instead of
    // nulling fields on an already released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tvOrderStatus = null;
    target.tvTotalPrice = null;
    target.tvDesc = null;
    target.tvStation = null;
    target.llPropertiesContent = null;
    target.llPaymentsContent = null;
    target.btnSubmit = null;
    target.view_top_line1 = null;
    target.view_top_line2 = null;
    target.scrollView = null;
    target.multilayout = null;
  }
}
