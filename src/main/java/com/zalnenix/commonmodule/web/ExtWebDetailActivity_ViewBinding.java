/*
 * Binds the activity's title bar, multi-status layout and progress view fields to views found by
 * id, and clears them again on unbind. The one-argument constructor searches the window's decor
 * view. The two-argument constructor searches the view it is given. Each lookup is required, so a
 * missing id or a view of the wrong class fails during construction.
 */
package com.zalnenix.commonmodule.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenix.commonmodule.R;
import com.zalnenix.commonmodule.widget.MultiStatusLayout;
import com.zalnenix.commonmodule.widget.ProgressView;
import com.zalnenix.commonmodule.widget.TemplateTitle;

public class ExtWebDetailActivity_ViewBinding implements Unbinder {
  private ExtWebDetailActivity target;

  @UiThread
  public ExtWebDetailActivity_ViewBinding(ExtWebDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExtWebDetailActivity_ViewBinding(ExtWebDetailActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TemplateTitle.class);
    target.multiLayout = Utils.findRequiredViewAsType(source, R.id.multiLayout, "field 'multiLayout'", MultiStatusLayout.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", ProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExtWebDetailActivity target = this.target;
    // unbind works only once, because target is nulled before the fields are cleared, so a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.multiLayout = null;
    target.progressView = null;
  }
}
