/*
 * Binds the fragment's two annotated view fields to the views with matching ids under a root view,
 * and clears them again on unbind. The constructor requires both views to exist with the expected
 * types. Unbind may run only once, since target is nulled and a second call throws
 * IllegalStateException.
 */
package com.zalnenix.zz.vehicle.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenix.commonmodule.widget.recyclerview.BaseRecyclerView;
import com.zalnenix.commonmodule.widget.swiptoloadlayout.SwipeToLoadLayout;
import com.zalnenix.zz.R;

public class VehicleOrderListFragment_ViewBinding implements Unbinder {
  private VehicleOrderListFragment target;

  @UiThread
  public VehicleOrderListFragment_ViewBinding(VehicleOrderListFragment target, View source) {
    this.target = target;

    target.swipToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipToLoadLayout, "field 'swipToLoadLayout'", SwipeToLoadLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", BaseRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleOrderListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields is what makes a repeated unbind fail at once.
    this.target = null;

    target.swipToLoadLayout = null;
    target.recyclerView = null;
  }
}
