/*
 * Looks up the order-detail activity's views by resource id and stores them in its fields, then
 * clears those fields again on unbind. The one-argument constructor searches the window's decor
 * view, so the activity's content view must already be set when it runs. Each binding can be
 * unbound only once.
 */
package com.zalnenix.zz.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenix.commonmodule.widget.MultiStatusLayout;
import com.zalnenix.commonmodule.widget.TemplateTitle;
import com.zalnenix.commonmodule.widget.swiptoloadlayout.SwipeToLoadLayout;
import com.zalnenix.zz.R;

/**
 * Holds the activity only between construction and unbind; a null target marks the binding as
 * cleared.
 */
public class MallOrderDetailActivity_ViewBinding implements Unbinder {
  private MallOrderDetailActivity target;

  @UiThread
  public MallOrderDetailActivity_ViewBinding(MallOrderDetailActivity target) {
    // Delegates with the decor view as the search root, so any view in the window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallOrderDetailActivity_ViewBinding(MallOrderDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class,
    // and the quoted field name appears in that error message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TemplateTitle.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvStation = Utils.findRequiredViewAsType(source, R.id.tv_station, "field 'tvStation'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.llPropertiesContent = Utils.findRequiredViewAsType(source, R.id.ll_properties_content, "field 'llPropertiesContent'", LinearLayout.class);
    target.cvContent = Utils.findRequiredViewAsType(source, R.id.cv_content, "field 'cvContent'", CardView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.swipToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipToLoadLayout, "field 'swipToLoadLayout'", SwipeToLoadLayout.class);
    target.llButton = Utils.findRequiredViewAsType(source, R.id.ll_button, "field 'llButton'", LinearLayout.class);
    target.multilayout = Utils.findRequiredViewAsType(source, R.id.multilayout, "field 'multilayout'", MultiStatusLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallOrderDetailActivity target = this.target;
    // A second unbind finds target null and fails rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding stops referencing the activity even while its
    // view fields are being reset.
    this.target = null;

    // Nulling each field drops the activity's view references after unbinding.
    target.title = null;
    target.ivIcon = null;
    target.tvStation = null;
    target.tvOrderStatus = null;
    target.llPropertiesContent = null;
    target.cvContent = null;
    target.llContent = null;
    target.swipToLoadLayout = null;
    target.llButton = null;
    target.multilayout = null;
  }
}
