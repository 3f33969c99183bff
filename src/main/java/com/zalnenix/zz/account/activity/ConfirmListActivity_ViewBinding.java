/*
 * Binds ConfirmListActivity's views for ButterKnife: the constructor looks up title, recyclerView
 * and swipToLoadLayout by id under the source view, by default the window's decor view, and
 * assigns them to the activity's fields. findRequiredViewAsType throws if a view is missing or of
 * the wrong type. unbind nulls those fields and can run once only.
 */
package com.zalnenix.zz.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenix.commonmodule.widget.TemplateTitle;
import com.zalnenix.commonmodule.widget.swiptoloadlayout.SwipeToLoadLayout;
import com.zalnenix.zz.account.R;

public class ConfirmListActivity_ViewBinding implements Unbinder {
  private ConfirmListActivity target;

  @UiThread
  public ConfirmListActivity_ViewBinding(ConfirmListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmListActivity_ViewBinding(ConfirmListActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TemplateTitle.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipToLoadLayout, "field 'swipToLoadLayout'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmListActivity target = this.target;
    // A second unbind finds target already cleared and throws IllegalStateException instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recyclerView = null;
    target.swipToLoadLayout = null;
  }
}
