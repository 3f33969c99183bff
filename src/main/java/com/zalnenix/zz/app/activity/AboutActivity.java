/*
 * Shows the about screen with the app's version name, and opens the server list route when server
 * is triggered three times within 500 ms. The three-slot mHits array is the only state; it keeps a
 * sliding window of the latest tap times across calls.
 */
package com.zalnenix.zz.app.activity;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenix.basereslib.utils.DeviceInfoUtils;
import com.zalnenix.commonmodule.app.base.BaseActivity;
import com.zalnenix.commonmodule.widget.TemplateTitle;
import com.zalnenix.zz.R;

@Route(path = "/app/about")
public class AboutActivity extends BaseActivity {
    @BindView(R.id.title)
    TemplateTitle title;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_copyright)
    TextView tvCopyright;

    /**
     * Uptimes of the last three taps, oldest first; all slots start at zero.
     */
    private long[] mHits = new long[3];

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_about;
    }

    @Override
    protected boolean initEventBus() {
        return false;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // The version name from DeviceInfoUtils is inserted after the fixed label prefix.
        tvVersion.setText(String.format("航天服务+ V%s", DeviceInfoUtils.getVersionName(ct)));
    }

    @Override
    protected boolean intentData() {
        return true;
    }

    @Override
    protected void setStatusBar() {
        setStatusBarColor();
    }


    @Override
    protected void _onRefresh() {

    }

    @Override
    protected void _onLoadMore() {

    }

    public void server(View v) {
        // Shifts the window left and stores now. Taps at 1000, 1200 and 1400 ms give [1000, 1200,
        // 1400], and 1000 >= 900 navigates. A fourth tap at 1600 navigates again because 1200 >=
        // 1100.
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        if (mHits[0] >= SystemClock.uptimeMillis() - 500) {
            ARouter.getInstance().build("/app/serverlist").navigation();
        }
    }
}
