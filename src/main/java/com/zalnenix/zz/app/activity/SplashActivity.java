/*
 * Runs the splash screen: it starts the presenter's initial request, then shows whatever the
 * presenter sends back through the SplashContract.View callbacks. The presenter can answer with an
 * update dialog, an advert, countdown ticks or a permission result. If an advert image is given,
 * it fades in and can be tapped to open its action screen for a result. A skip label is live only
 * when the advert allows skipping. Returning from the advert screen, or pressing skip, hands
 * control back to the presenter through jump(). The first press of the back key is swallowed, so
 * the splash cannot be backed out of.
 */
package com.zalnenix.zz.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zalnenix.basereslib.utils.StatusBarUtil;
import com.zalnenix.commonmodule.app.base.BaseActivity;
import com.zalnenix.commonmodule.widget.MultiStatusLayout;
import com.zalnenix.zz.R;
import com.zalnenix.zz.app.contract.SplashContract;
import com.zalnenix.zz.app.model.SplashModel;
import com.zalnenix.zz.app.presenter.SplashPresenter;
import com.zalnenix.zz.dto.app.SplashDto;
import com.zalnenix.zz.dto.app.UpdateDto;
import com.zalnenix.zz.router.RouterUtil;

@Route(path = "/app/splash")
public class SplashActivity extends BaseActivity<SplashPresenter, SplashModel> implements SplashContract.View {

    /**
     * Request code for the advert target screen; onActivityResult continues to the next screen
     * whenever this request returns, whatever the result code.
     */
    public static final int REQUEST_ADV = 0x0B;
    /**
     * Request code for the unknown-app-sources screen; when that request returns, onActivityResult
     * asks the presenter to run checkIsAndroidOWithTips again, whatever the result code.
     */
    public static final int GET_UNKNOWN_APP_SOURCES = 0x0C;

    @BindView(R.id.multilayout)
    MultiStatusLayout multilayout;
    @BindView(R.id.common_content_offset)
    RelativeLayout common_content_offset;
    @BindView(R.id.iv_adv)
    ImageView ivAdv;
    @BindView(R.id.tv_jump)
    TextView tvJump;
    @BindView(R.id.rl_logo_adv)
    RelativeLayout rlLogoAdv;

    @Override
    protected boolean intentData() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_splash;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // The status layout is registered before the initial request starts, so the presenter's
        // replies through the View callbacks below find it in place.
        setMultiStatusView(multilayout);
        mPresenter.getInitDataFromHttp();
    }

    @Override
    protected void initPresenter() {
        // Hands both this view and the injected model to the presenter; every mPresenter call in
        // this class relies on that pairing.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void setStatusBar() {
        // An alpha of 0 and no offset view let the content draw under a fully transparent status
        // bar.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    @Override
    protected boolean initEventBus() {
        return false;
    }

    @Override
    protected void _onLoadMore() {
        //此界面不需要此事件
    }

    @Override
    protected void _onRefresh() {
        //此界面不需要此事件
    }

    @Override
    public void responsePermission(boolean isSuccess) {
        // A granted permission starts the presenter's version check and data setup; a refusal
        // leaves the screen on the error layout with the reload-permission message.
        if (isSuccess) {
            mPresenter.start();
        } else {
            showErrorLayout(getString(R.string.common_reload_permission));
        }
    }

    /**
     * 权限回调
     *
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 允许结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 111 with its first permission granted leads to updateApp; any other
        // code, a denial or an empty result array (a cancelled request) does nothing beyond the
        // super call.
        if (requestCode == 111
                && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mPresenter.updateApp();
        }
    }

    @Override
    public void showSplashAdv(SplashDto splashDto) {
        // With no advert data the logo/advert block is hidden and the presenter jumps at once,
        // with no countdown started.
        if (splashDto == null) {
            rlLogoAdv.setVisibility(View.GONE);
            mPresenter.jump();
        } else {
            // The image is cached on disk in both source and transformed form, so later launches
            // can reuse it.
            Glide.with(ct)
                    .load(splashDto.image)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.app_splash_bg_splash)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            // The advert block is only made visible once the drawable is ready, so
                            // a slow or failed load never shows an empty frame.
                            rlLogoAdv.setVisibility(View.VISIBLE);
                            ivAdv.setAlpha(1.0f);
                            ivAdv.setImageDrawable(drawable);
                            // The fade runs from 0 to 1 over 300 ms, and setFillAfter keeps the
                            // view at full opacity afterwards.
                            final AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
                            animation.setDuration(300);
                            animation.setFillAfter(true);
                            ivAdv.setAnimation(animation);
                            animation.start();
                            ivAdv.setOnClickListener(v -> {
                                // A tap does anything only if the advert has an action with a
                                // non-empty href. The countdown is cancelled first so it cannot
                                // jump away while the target screen is open. The target is opened
                                // with REQUEST_ADV, and its return is handled in onActivityResult.
                                if (splashDto.action != null && !TextUtils.isEmpty(splashDto.action.href)) {
                                    mPresenter.cancelAdv();
                                    RouterUtil.goActivityByActionByRequest(SplashActivity.this, splashDto.action, REQUEST_ADV);
                                }
                            });
                            // Any nonzero canPass enables skipping; 0 removes the listener so taps
                            // on the label do nothing.
                            if (splashDto.canPass != 0) {
                                //是否能跳过
                                tvJump.setOnClickListener(v -> mPresenter.jump());
                            } else {
                                tvJump.setOnClickListener(null);
                            }
                        }
                    });
            // The countdown starts as soon as the load is queued, not when the image arrives, so
            // the showSeconds timer runs even if the image never becomes ready.
            mPresenter.advCountDown(splashDto.showSeconds);
        }
    }

    @Override
    public void showUpdateDialog(UpdateDto updateDto) {
        String mNegativeButtonText;

        // Only forceUpdate == 1 turns the negative button into an exit from the app; any other
        // value lets the user decline and go on to the advert.
        if (updateDto.forceUpdate == 1) {//强制更新退出app
            mNegativeButtonText = "退出航天服务+";
        } else {
            mNegativeButtonText = "暂不更新";
        }

        // The dialog cannot be dismissed by back or an outside tap, so one of the three buttons
        // must be chosen. The positive button passes the force flag and download URL to the
        // presenter's Android-version check.
        new AlertDialog.Builder(ct)
                .setCancelable(false)
                .setTitle("更新提示")
                .setMessage(updateDto.msg)
                .setNeutralButton("网页更新",
                        (dialog, which) -> mPresenter.updateAppInWeb(updateDto))
                .setNegativeButton(mNegativeButtonText,
                        (dialog, which) -> {
                            if (updateDto.forceUpdate == 1) {
                                finish();
                            } else {
                                mPresenter.showAdv();
                            }
                        })
                .setPositiveButton("立即更新",
                        (dialog, which) ->
                                mPresenter.checkIsAndroidOWithDownload(updateDto.forceUpdate == 1, updateDto.downloadUrl))
                .show();
    }

    @Override
    public void progressCountDown(String time) {
        // tvJump is nulled when the bindings are cleared, so countdown ticks that arrive after
        // unbinding are dropped.
        if (tvJump != null) {
            tvJump.setText(time);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the advert target continues to the next screen whatever the result code,
        // since the countdown was cancelled when the advert was opened.
        if (REQUEST_ADV == requestCode) {
            mPresenter.jump();
        } else if (GET_UNKNOWN_APP_SOURCES == requestCode) {
            mPresenter.checkIsAndroidOWithTips();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for the first back event consumes it. Only key-repeat events, such as a
        // held key, reach the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
