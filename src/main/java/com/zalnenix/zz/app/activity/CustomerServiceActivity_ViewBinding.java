/*
 * Binds the title bar and the two reason text boxes of CustomerServiceActivity from the window
 * decor view or a given root, and clears them in unbind. Each lookup fails at once if its id is
 * missing from the layout or the view is the wrong type.
 */
package com.zalnenix.zz.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenix.commonmodule.widget.TemplateTitle;
import com.zalnenix.zz.R;

public class CustomerServiceActivity_ViewBinding implements Unbinder {
  private CustomerServiceActivity target;

  @UiThread
  public CustomerServiceActivity_ViewBinding(CustomerServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerServiceActivity_ViewBinding(CustomerServiceActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TemplateTitle.class);
    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
    target.etReasonDetail = Utils.findRequiredViewAsType(source, R.id.et_reason_detail, "field 'etReasonDetail'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerServiceActivity target = this.target;
    // A cleared target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.etReason = null;
    target.etReasonDetail = null;
  }
}
