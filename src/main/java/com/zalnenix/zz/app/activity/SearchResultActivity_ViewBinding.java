/*
 * Butter Knife binding for `SearchResultActivity`. It looks up all thirteen bound views in the
 * activity's view tree and assigns them to its fields. The back arrow and the search box both get
 * a click listener that calls `onClick` with the tapped view, and `onClick` tells them apart by
 * id. `unbind` can run only once: it nulls every field, detaches both listeners and forgets the
 * activity.
 */
package com.zalnenix.zz.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnenix.commonmodule.widget.MyViewPager;
import com.zalnenix.zz.R;

public class SearchResultActivity_ViewBinding implements Unbinder {
  private SearchResultActivity target;

  private View imgBackView;

  private View searchBoxView;

  @UiThread
  public SearchResultActivity_ViewBinding(SearchResultActivity target) {
    // The window's decor view is the search root, so this has to run after the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchResultActivity_ViewBinding(final SearchResultActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing from the layout, `findRequiredView` throws with this description.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    // The back view is kept separately so `unbind` can remove its listener after the field is
    // nulled.
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is forwarded so `onClick` can switch on its id.
        target.onClick(p0);
      }
    });
    // `empty` and `llMain` are plain `View` fields, so they are assigned without a type cast.
    target.empty = Utils.findRequiredView(source, R.id.empty, "field 'empty'");
    target.llMain = Utils.findRequiredView(source, R.id.ll_main, "field 'llMain'");
    view = Utils.findRequiredView(source, R.id.search, "field 'searchView' and method 'onClick'");
    // `castView` checks that the view found under `R.id.search` really is a `TextView` before
    // assigning it.
    target.searchView = Utils.castView(view, R.id.search, "field 'searchView'", TextView.class);
    // Kept for `unbind`, like the back view.
    searchBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", LinearLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", MyViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.tvGotoPay = Utils.findRequiredViewAsType(source, R.id.tv_goto_pay, "field 'tvGotoPay'", TextView.class);
    target.ivShopcartIcon = Utils.findRequiredViewAsType(source, R.id.iv_shopcart_icon, "field 'ivShopcartIcon'", ImageView.class);
    target.rlShopcartIcon = Utils.findRequiredViewAsType(source, R.id.rl_shopcart_icon, "field 'rlShopcartIcon'", RelativeLayout.class);
    target.tvShopcartNum = Utils.findRequiredViewAsType(source, R.id.tv_shopcart_num, "field 'tvShopcartNum'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.rlShopcart = Utils.findRequiredViewAsType(source, R.id.rl_shopcart, "field 'rlShopcart'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultActivity target = this.target;
    // A second `unbind` throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.empty = null;
    target.llMain = null;
    target.searchView = null;
    target.title = null;
    target.viewpager = null;
    target.tabLayout = null;
    target.tvGotoPay = null;
    target.ivShopcartIcon = null;
    target.rlShopcartIcon = null;
    target.tvShopcartNum = null;
    target.tvTotalPrice = null;
    target.rlShopcart = null;

    // Detaching both listeners removes the views' references to the activity held through the
    // anonymous listeners.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    searchBoxView.setOnClickListener(null);
    searchBoxView = null;
  }
}
