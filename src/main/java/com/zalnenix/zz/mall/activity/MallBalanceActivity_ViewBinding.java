/*
 * Connects the checkout activity's view fields to the views in its layout. The one-argument
 * constructor uses the window's decor view as the root. The two-argument one looks up each id
 * under the given root and assigns the result, cast to the field's type, to the activity. unbind
 * clears all of these fields and can run only once.
 */
package com.zalnenix.zz.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenix.commonmodule.widget.MultiStatusLayout;
import com.zalnenix.commonmodule.widget.TemplateTitle;
import com.zalnenix.commonmodule.widget.swiptoloadlayout.SwipeToLoadLayout;
import com.zalnenix.zz.R;

/**
 * Holds the activity until unbind. The target being null is what marks the bindings as already
 * cleared.
 */
public class MallBalanceActivity_ViewBinding implements Unbinder {
  private MallBalanceActivity target;

  @UiThread
  public MallBalanceActivity_ViewBinding(MallBalanceActivity target) {
    // The decor view must already contain the activity's layout, or every required lookup below
    // fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallBalanceActivity_ViewBinding(MallBalanceActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails on a missing id or a view of the wrong type. The quoted field
    // name is used in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TemplateTitle.class);
    target.cvContent = Utils.findRequiredViewAsType(source, R.id.cv_content, "field 'cvContent'", CardView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.swipToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipToLoadLayout, "field 'swipToLoadLayout'", SwipeToLoadLayout.class);
    target.tvTotalDesc = Utils.findRequiredViewAsType(source, R.id.tv_total_desc, "field 'tvTotalDesc'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.multilayout = Utils.findRequiredViewAsType(source, R.id.multilayout, "field 'multilayout'", MultiStatusLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallBalanceActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because target was nulled on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the view fields are null, so any setter of the activity that runs
    // later would fail on them.
    target.title = null;
    target.cvContent = null;
    target.llContent = null;
    target.scrollView = null;
    target.swipToLoadLayout = null;
    target.tvTotalDesc = null;
    target.tvTotalPrice = null;
    target.tvName = null;
    target.tvDetail = null;
    target.tvPhone = null;
    target.btnSubmit = null;
    target.multilayout = null;
  }
}
