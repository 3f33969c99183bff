/*
 * Hosts the shopping cart screen as a fragment inside a bare activity reached through the route
 * path below. intentData reads an Action from the intent and closes the activity if none is
 * present. initUI asks ARouter for the cart fragment, passes it the same Action and a true flag,
 * and swaps it into the container. The event bus is off, and the status bar, presenter, refresh
 * and load-more hooks do nothing.
 */
package com.zalnenix.zz.shopcart.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.commonmodule.app.base.BaseActivity;
import com.zalnenix.zz.R;

@Route(path = "/shopcart/shopcartactivity")
public class ShopcartActivity extends BaseActivity {

    @BindView(R.id.container)
    FrameLayout container;
    private Action action;

    @Override
    protected int getLayoutId() {
        return R.layout.shopcart_activity_main;
    }

    @Override
    protected boolean initEventBus() {
        return false;
    }

    @Override
    protected boolean intentData() {
        // The extra key must match what the caller put in, and the same key is forwarded to the
        // fragment below.
        action = (Action) getIntent().getSerializableExtra("extra_actiondomain");
        if (action == null) {
            finish();
            return false;
        }
        return true;
    }

    @Override
    protected void setStatusBar() {

    }

    @Override
    protected void initUI(Bundle savedInstanceState) {

        Object target = ARouter.getInstance().build("/shopcart/shopcartfragment")
                .withSerializable("extra_actiondomain", action)
                .withBoolean("extra_flag", true)
                .navigation(ct);
        // The cast assumes the route resolves to a support Fragment. commitAllowingStateLoss lets
        // the replace go through even after state is saved, at the risk of losing it on
        // recreation.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, ((Fragment) target)).commitAllowingStateLoss();
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void _onRefresh() {

    }

    @Override
    protected void _onLoadMore() {

    }
}
