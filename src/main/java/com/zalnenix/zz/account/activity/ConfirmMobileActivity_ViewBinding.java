/*
 * Binds ConfirmMobileActivity's views and clicks for ButterKnife. The constructor looks up nine
 * views under the source, by default the decor view, and assigns them to the activity's fields.
 * The get-code and submit views also get click listeners that forward to onViewClicked. The
 * binding keeps those two views so unbind can detach their listeners after nulling every field.
 * unbind throws if called a second time.
 */
package com.zalnenix.zz.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnenix.commonmodule.widget.MultiStatusLayout;
import com.zalnenix.commonmodule.widget.TemplateTitle;
import com.zalnenix.zz.account.R;

public class ConfirmMobileActivity_ViewBinding implements Unbinder {
  private ConfirmMobileActivity target;

  /**
   * Held only so unbind can clear this view's click listener; the submit field below serves the
   * same purpose.
   */
  private View tvGetCodeView;

  private View btnSubmitView;

  @UiThread
  public ConfirmMobileActivity_ViewBinding(ConfirmMobileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmMobileActivity_ViewBinding(final ConfirmMobileActivity target, View source) {
    this.target = target;

    target.multilayout = Utils.findRequiredViewAsType(source, R.id.multilayout, "field 'multilayout'", MultiStatusLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TemplateTitle.class);
    target.llConfirm = Utils.findRequiredViewAsType(source, R.id.ll_confirm, "field 'llConfirm'", LinearLayout.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    View view;
    // The view is fetched untyped first because the raw View is needed both for the typed field
    // and for attaching the listener.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so one tap does not request a
    // code twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clickable views forward to the same method, which tells them apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlWaiting = Utils.findRequiredViewAsType(source, R.id.rl_waiting, "field 'rlWaiting'", RelativeLayout.class);
    target.rlSuccess = Utils.findRequiredViewAsType(source, R.id.rl_success, "field 'rlSuccess'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmMobileActivity target = this.target;
    // Clearing target first makes a repeated unbind fail fast with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multilayout = null;
    target.title = null;
    target.llConfirm = null;
    target.etMobile = null;
    target.et_code = null;
    target.tvGetCode = null;
    target.btnSubmit = null;
    target.rlWaiting = null;
    target.rlSuccess = null;

    // Removing the listeners drops the anonymous classes' reference to the activity held by these
    // views.
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
