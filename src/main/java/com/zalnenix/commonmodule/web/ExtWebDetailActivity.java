/*
 * Hosts an ExtWebDetailFragment for an Action passed in the intent, wiring the title-bar buttons
 * and the back key to the page's history and showing load progress in a ProgressView. A page title
 * replaces the Action's text in the title bar. Page scripts reach the activity through jsEvent,
 * which can start a phone call, return the Action's serviceId, or open a payment screen. A call
 * goes through a confirm dialog and then the CALL_PHONE permission check or request, and
 * onRequestPermissionsResult resumes it with the number saved in phoneNumber.
 */
package com.zalnenix.commonmodule.web;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.utils.GsonUtil;
import com.zalnenix.basereslib.utils.InputUtil;
import com.zalnenix.basereslib.utils.KToast;
import com.zalnenix.basereslib.utils.StatusBarUtil;
import com.zalnenix.basereslib.widget.OnNoDoubleClickListener;
import com.zalnenix.commonmodule.R;
import com.zalnenix.commonmodule.app.base.BaseActivity;
import com.zalnenix.commonmodule.widget.MultiStatusLayout;
import com.zalnenix.commonmodule.widget.ProgressView;
import com.zalnenix.commonmodule.widget.TemplateTitle;
import com.zalnenix.commonmodule.widget.webview.CallBackFunction;
import com.zalnenix.zz.dto.common.JSDomain;

import java.util.Map;

@Route(path = "/common/webactivity")
public class ExtWebDetailActivity extends BaseActivity implements ExtWebDetailFragment.OnDoingJsEvent {

    @BindView(R.id.title)
    TemplateTitle title;

    @Override
    public int getLayoutId() {
        return R.layout.common_activity_extweb_detail;
    }

    @BindView(R.id.multiLayout)
    MultiStatusLayout multiLayout;
    @BindView(R.id.progressView)
    ProgressView progressView;

    private String actioinTitle;
    /**
     * 传入数据
     */
    private Action actionDomain;

    private ExtWebDetailFragment fragment;

    @Override
    protected boolean intentData() {
        // An Action under "extra_actiondomain" is required; without it the activity finishes and
        // returns false. Its serviceId is kept for scripts that ask for it.
        actionDomain = (Action) getIntent().getSerializableExtra("extra_actiondomain");
        if (actionDomain == null) {
            finish();
            return false;
        }
        serviceId = actionDomain.serviceId;

        return true;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        actioinTitle = actionDomain.text;

        setMultiStatusView(multiLayout);

        title.setTitleText(actioinTitle);
        // The title-bar back button steps back through the web history first, and closes with
        // RESULT_OK only when the fragment is null or cannot go back.
        title.setBackListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (null != fragment && fragment.canGoBack()) {
                    fragment.goBack();
                } else {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
        // The finish button closes with RESULT_OK at once, whatever the web history holds.
        title.setFinishListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                setResult(RESULT_OK);
                finish();
            }
        });
        // The fragment receives the whole Action under the same extra key and is added into
        // fl_web; the listener is attached before the transaction commits.
        fragment = (ExtWebDetailFragment) ARouter.getInstance().build("/common/webfragment")
                .withSerializable("extra_actiondomain", actionDomain)
                .navigation();
        fragment.setOnDoingJsEvent(this);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_web, fragment).commit();
    }

    @Override
    protected void _onRefresh() {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected boolean initEventBus() {
        return false;
    }

    @Override
    protected void _onLoadMore() {

    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 60, null);//改变状态栏背景色
    }

    @Override
    public void onBackPressed() {
        InputUtil.onHideInputSoftKeyboard(this);
        super.onBackPressed();
    }

    @Override
    public void onProgressChange(WebView view, int newProgress) {
        if (newProgress == 100) {
            progressView.setVisibility(View.GONE);
        } else {
            progressView.setVisibility(View.VISIBLE);
            progressView.setProgress(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // Empty titles are ignored, so the Action's text stays until the page supplies a title.
        if (!TextUtils.isEmpty(title) && null != this.title) {
            this.actioinTitle = title;
            this.title.setTitleText(actioinTitle);
        }
    }

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    public final static int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    /**
     * Number waiting to be called; it is saved before the permission check so it is still
     * available when the asynchronous permission result arrives.
     */
    private String phoneNumber;

    /**
     * 返回接口调用数据
     *
     * @param function
     * @param jsDomain
     */
    @Override
    public void jsEvent(CallBackFunction function, JSDomain<String> jsDomain) {
        // rel selects the action (JS_CALL, JS_GETSERVICEID or JS_PAY), and any other value is
        // ignored. jsDomain and its rel must be non-null, since equals is called on rel.
        if (jsDomain.rel.equals(JSComm.JS_CALL)) {
            confirmCallPhone(jsDomain.data);
        } else if (jsDomain.rel.equals(JSComm.JS_GETSERVICEID)) {
            if (null != function) {
                // The serviceId goes back to the page only when a callback is provided.
                function.onCallBack(getServiceId());
            }
        } else if (jsDomain.rel.equals(JSComm.JS_PAY)) {
            // data is JSON parsed into a map. Its payString and paymentChannel entries go to the
            // pay route with platform "js", started for result with request code 2, and
            // onActivityResult hands that result to the fragment.
            Map<String, String> pay = GsonUtil.toDomain(jsDomain.data, Map.class);
            ARouter.getInstance().build("/common/pay")
                    .withString("payString", pay.get("payString"))
                    .withString("platform", "js")
                    .withString("paymentChannel", pay.get("paymentChannel"))
                    .navigation(this, 2);
        }
    }

    private String serviceId;

    public String getServiceId() {
        return serviceId;
    }

    /**
     * 拨打电话前由用户确认号码
     */
    private void confirmCallPhone(final String number) {
        // An empty number skips the dialog and goes straight to the permission check; if
        // permission is already granted, callPhone then shows the empty-number warning.
        if (TextUtils.isEmpty(number)) {
            this.phoneNumber = number;
            checkCallphonePermission(number);
            return;
        }
        // A non-empty number is shown in a dialog. The number is saved and the permission checked
        // only when the positive button is pressed; the negative button just dismisses.
        new AlertDialog.Builder(this)
                .setMessage("拨打电话：" + number)
                .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        phoneNumber = number;
                        checkCallphonePermission(number);
                    }
                })
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    /**
     * 检查请求拨打电话权限
     */
    private void checkCallphonePermission(String phoneNumber) {
        if (ContextCompat.checkSelfPermission(ct,
                Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {

            // When the system says a rationale should be shown, for example after an earlier
            // denial, the user is sent to this app's settings page instead of being asked again.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CALL_PHONE)) {
                KToast.warning("请授权！");
                //跳转到应用设置界面
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", ct.getPackageName(), null));
                startActivity(intent);
            } else {

                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE},
                        MY_PERMISSIONS_REQUEST_CALL_PHONE);
            }
        } else {
            // With permission already granted, the call starts at once.
            callPhone(phoneNumber);
        }
    }

    /**
     * 拨打电话
     *
     * @param phoneNumber
     */
    private void callPhone(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            KToast.warning("号码不能为空！");
        } else {
            Intent intent = new Intent();
            // ACTION_CALL dials immediately without the dialer's confirmation step, which is why
            // CALL_PHONE is checked before this point.
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + phoneNumber));
            startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            // Same rule as the title back button: go back in web history if possible, otherwise
            // finish with RESULT_OK; the key is consumed either way.
            if (null != fragment && fragment.canGoBack()) {
                fragment.goBack();
            } else {
                setResult(RESULT_OK);
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (null != fragment) {
            // Detaching the listener stops later fragment events from reaching this activity.
            fragment.setOnDoingJsEvent(null);
            fragment.onDestroy();
        }
        super.onDestroy();
    }


    /**
     * 选择图片等的回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Every result, including the pay screen's request code 2, is forwarded to the fragment;
        // initUI sets fragment before any of these results can arrive.
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //授权成功
                    callPhone(phoneNumber);
                } else {
                    KToast.error("授权失败！");
                }
            }
        }
    }


}
