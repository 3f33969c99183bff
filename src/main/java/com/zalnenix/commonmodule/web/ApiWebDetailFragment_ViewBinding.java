/*
 * Binds ApiWebDetailFragment's webview_content to the BridgeWebView with id webview_content inside
 * the given source view, and clears it on unbind. A missing or mistyped view fails with the field
 * name in the error.
 */
package com.zalnenix.commonmodule.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenix.commonmodule.R;
import com.zalnenix.commonmodule.widget.webview.BridgeWebView;

public class ApiWebDetailFragment_ViewBinding implements Unbinder {
  private ApiWebDetailFragment target;

  @UiThread
  public ApiWebDetailFragment_ViewBinding(ApiWebDetailFragment target, View source) {
    this.target = target;

    target.webview_content = Utils.findRequiredViewAsType(source, R.id.webview_content, "field 'webview_content'", BridgeWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApiWebDetailFragment target = this.target;
    // Unbinding twice throws, because the target reference is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview_content = null;
  }
}
