/*
 * Binds ApiWebDetailActivity's title and multiLayout fields to views found by id, by default under
 * the window's decor view, and clears them again on unbind. A missing view or one of the wrong
 * type fails inside Utils.findRequiredViewAsType, with the field name in the message.
 */
package com.zalnenix.commonmodule.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenix.commonmodule.R;
import com.zalnenix.commonmodule.widget.MultiStatusLayout;
import com.zalnenix.commonmodule.widget.TemplateTitle;

public class ApiWebDetailActivity_ViewBinding implements Unbinder {
  private ApiWebDetailActivity target;

  @UiThread
  public ApiWebDetailActivity_ViewBinding(ApiWebDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApiWebDetailActivity_ViewBinding(ApiWebDetailActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TemplateTitle.class);
    target.multiLayout = Utils.findRequiredViewAsType(source, R.id.multiLayout, "field 'multiLayout'", MultiStatusLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApiWebDetailActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.multiLayout = null;
  }
}
