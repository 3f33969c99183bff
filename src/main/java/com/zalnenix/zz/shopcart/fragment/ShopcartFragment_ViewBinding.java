/*
 * Assigns the fragment's view fields by id from the inflated root view and clears them again on
 * unbind. The constructor looks each view up with ButterKnife's findRequiredViewAsType, which
 * throws an exception naming the field if the view is missing or has a different type. unbind
 * nulls the same ten fields so the fragment no longer holds its views.
 */
package com.zalnenix.zz.shopcart.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenix.commonmodule.widget.MultiStatusLayout;
import com.zalnenix.commonmodule.widget.TemplateTitle;
import com.zalnenix.commonmodule.widget.swiptoloadlayout.SwipeToLoadLayout;
import com.zalnenix.zz.R;

public class ShopcartFragment_ViewBinding implements Unbinder {
	/**
	 * Held until unbind; null afterwards marks the bindings as cleared.
	 */
	private ShopcartFragment target;

	@UiThread
	public ShopcartFragment_ViewBinding(ShopcartFragment target, View source) {
		this.target = target;

		target.swipToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipToLoadLayout, "field 'swipToLoadLayout'", SwipeToLoadLayout.class);
		target.multilayout = Utils.findRequiredViewAsType(source, R.id.multilayout, "field 'multilayout'", MultiStatusLayout.class);
		target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TemplateTitle.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
		target.cbSelectAll = Utils.findRequiredViewAsType(source, R.id.cb_select_all, "field 'cbSelectAll'", CheckBox.class);
		target.btnBalance = Utils.findRequiredViewAsType(source, R.id.btn_balance, "field 'btnBalance'", Button.class);
		target.btnDeleteall = Utils.findRequiredViewAsType(source, R.id.btn_deleteall, "field 'btnDeleteall'", Button.class);
		target.viewswitcher = Utils.findRequiredViewAsType(source, R.id.viewswitcher, "field 'viewswitcher'", ViewSwitcher.class);
		target.rlBalance = Utils.findRequiredViewAsType(source, R.id.rl_balance, "field 'rlBalance'", RelativeLayout.class);
		target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ShopcartFragment target = this.target;
		// A second unbind throws because target was already cleared by the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// The binding drops its own reference before nulling the fragment's fields.
		this.target = null;

		target.swipToLoadLayout = null;
		target.multilayout = null;
		target.title = null;
		target.recyclerView = null;
		target.cbSelectAll = null;
		target.btnBalance = null;
		target.btnDeleteall = null;
		target.viewswitcher = null;
		target.rlBalance = null;
		target.tvTotalPrice = null;
	}
}
