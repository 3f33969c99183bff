/*
 * Binds the fragment's two view fields to views in its inflated layout and clears them again. The
 * constructor looks up and assigns both views, and unbind sets both to null and drops the fragment
 * reference.
 */
package com.zalnenix.zz.mall.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenix.commonmodule.widget.recyclerview.BaseRecyclerView;
import com.zalnenix.commonmodule.widget.swiptoloadlayout.SwipeToLoadLayout;
import com.zalnenix.zz.R;

public class MallGoodsFragment_ViewBinding implements Unbinder {
  private MallGoodsFragment target;

  @UiThread
  public MallGoodsFragment_ViewBinding(MallGoodsFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or its view has the wrong type; the quoted field name appears in
    // that error.
    target.swipToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipToLoadLayout, "field 'swipToLoadLayout'", SwipeToLoadLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", BaseRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallGoodsFragment target = this.target;
    // A second unbind call throws instead of running again on a cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipToLoadLayout = null;
    target.recyclerView = null;
  }
}
