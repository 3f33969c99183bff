/*
 * Static guide screen reached at /account/guide. It only inflates its layout and sets a
 * translucent status bar, with no presenter, intent data, event bus or refresh work.
 */
package com.zalnenix.zz.account.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalnenix.basereslib.utils.StatusBarUtil;
import com.zalnenix.commonmodule.app.base.BaseActivity;
import com.zalnenix.zz.account.R;

/**
 * 用户指南：登录页链接打开的静态说明页，内容在 account_user_guide_text
 */
@Route(path = "/account/guide")
public class UserGuideActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.account_activity_user_guide;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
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

    @Override
    protected boolean initEventBus() {
        return false;
    }

    @Override
    protected boolean intentData() {
        // Nothing is read from the intent, so opening this screen never fails here.
        return true;
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 60, null);
    }
}
