/*
 * Hosts the shopping-cart screen at the /mall/shopcart route by embedding a routed fragment in its
 * container. The action that intentData reads from the intent is the one initUI forwards to the
 * fragment. When that action is missing, the activity finishes instead.
 */
package com.zalnenix.zz.mall.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.commonmodule.app.base.BaseActivity;
import com.zalnenix.zz.R;

@Route(path = "/mall/shopcart")
public class MallShopcartActivity extends BaseActivity {
    @BindView(R.id.container)
    FrameLayout container;

    /**
     * Read from the intent extra, and non-null once intentData has returned true.
     */
    private Action action;

    @Override
    protected int getLayoutId() {
        return R.layout.shopcart_activity_main;
    }

    /**
     * Left empty, so this screen makes no status bar change of its own.
     */
    @Override
    protected void setStatusBar() {
    }

    @Override
    protected boolean initEventBus() {
        return false;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected boolean intentData() {
        action = (Action) getIntent().getSerializableExtra("extra_actiondomain");
        // Without an action there is nothing to show, so the screen closes and reports the failure
        // by returning false.
        if (action == null) {
            finish();
            return false;
        }
        return true;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // The fragment is obtained from the router by path and carries the same action and a true
        // flag under the extra keys.
        Fragment fragment = (Fragment) ARouter.getInstance()
                .build("/mall/shopcartFragment")
                .withSerializable("extra_actiondomain", action)
                .withBoolean("extra_flag", true)
                .navigation(ct);
        FragmentManager fm = getSupportFragmentManager();
        // replace drops any fragment already in the container. commitAllowingStateLoss lets the
        // commit go through even after the activity's state was saved, at the risk of the change
        // not being restored.
        fm.beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();

    }

    @Override
    protected void _onRefresh() {
    }

    @Override
    protected void _onLoadMore() {
    }
}
