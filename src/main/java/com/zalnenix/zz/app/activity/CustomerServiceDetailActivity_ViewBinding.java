/*
 * Binds CustomerServiceDetailActivity's swipe layout, title bar and four text views, looking them
 * up under the window decor view or a given root, and releases them in unbind. Every lookup is
 * required: a missing id or a view of another type fails the binding at once, so layout ids and
 * field types must change together.
 */
package com.zalnenix.zz.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenix.commonmodule.widget.TemplateTitle;
import com.zalnenix.commonmodule.widget.swiptoloadlayout.SwipeToLoadLayout;
import com.zalnenix.zz.R;

public class CustomerServiceDetailActivity_ViewBinding implements Unbinder {
  private CustomerServiceDetailActivity target;

  @UiThread
  public CustomerServiceDetailActivity_ViewBinding(CustomerServiceDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerServiceDetailActivity_ViewBinding(CustomerServiceDetailActivity target, View source) {
    // target is kept so that unbind can reach the same activity later.
    this.target = target;

    target.swipToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipToLoadLayout, "field 'swipToLoadLayout'", SwipeToLoadLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TemplateTitle.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.tvReasonDetail = Utils.findRequiredViewAsType(source, R.id.tv_reason_detail, "field 'tvReasonDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerServiceDetailActivity target = this.target;
    // Nulling target before the fields makes a second unbind call throw rather than run again. The
    // six field resets drop the activity's references to its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipToLoadLayout = null;
    target.title = null;
    target.tvState = null;
    target.tvDate = null;
    target.tvReason = null;
    target.tvReasonDetail = null;
  }
}
