/*
 * Provides a screen for pointing the app at another server host. Each switch action first checks
 * the entered code against a fixed value, then stores a host, a tag and dev mode through
 * SharedPrefrenceService, while clean removes all three. Every change ends in showExitDialog,
 * which deletes the stored account and forces an app exit. testConnect tries the entered host
 * without saving it.
 */
package com.zalnenix.zz.app.activity;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenix.basereslib.app.AppManager;
import com.zalnenix.basereslib.app.BaseApplication;
import com.zalnenix.basereslib.dataobject.BaseHttpResponse;
import com.zalnenix.basereslib.exception.ServerException;
import com.zalnenix.basereslib.http.HttpCallback;
import com.zalnenix.basereslib.utils.KToast;
import com.zalnenix.commonmodule.app.base.BaseActivity;
import com.zalnenix.zz.R;
import com.zalnenix.zz.service.daoservice.AccountDaoService;
import com.zalnenix.zz.service.http.HttpPathService;
import com.zalnenix.zz.service.sharedservice.SharedPrefrenceService;

@Route(path = "/app/serverlist")
public class ServerListActivity extends BaseActivity {

    private TextInputLayout textInputLayout;
    private EditText editText;
    private TextInputLayout textInputCodeLayout;
    private EditText editCode;
    private TextView tv_host;

    private SharedPrefrenceService sharedPrefrenceService;
    private HttpPathService httpPathService;

    @Override
    protected boolean intentData() {
        return true;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_server_list;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // Both services are looked up when the UI is built. The actions below check the one they
        // use for null before touching it.
        sharedPrefrenceService = ARouter.getInstance().navigation(SharedPrefrenceService.class);
        httpPathService = ARouter.getInstance().navigation(HttpPathService.class);

        textInputLayout = findViewById(R.id.til_host);
        tv_host = findViewById(R.id.tv_host);
        editText = textInputLayout.getEditText();
        textInputCodeLayout = findViewById(R.id.til_code);
        editCode = textInputCodeLayout.getEditText();
        textInputLayout.setHint("填写服务器地址");
        textInputCodeLayout.setHint("填写密钥");

        // Shows the host reported by httpPathService, whatever was saved here before.
        String host = httpPathService.getHost();
        tv_host.setText("当前服务器地址：" + host);
    }


    @Override
    protected void setStatusBar() {
        setStatusBarColor();
    }

    /**
     * Saves the typed host with the "pub" tag. The host check is only a prefix test, so any text
     * starting with "http", including https addresses, passes.
     */
    public void submit(View view) {
        String code = editCode.getText().toString();
        if (sharedPrefrenceService != null && !TextUtils.isEmpty(code) && "9521".equals(code)){
            String text = editText.getText().toString();
            if (!text.startsWith("http")){
                KToast.warning("请输入正确的服务器地址");
                return;
            }
            sharedPrefrenceService.saveSwitchServerHost(ct, text);
            sharedPrefrenceService.saveSwitchServerTag(ct, "pub");
            // Dev mode is switched on by every switch action, including the fixed hosts below.
            sharedPrefrenceService.saveDevMode(ct, true);
            showExitDialog();
        }else{
            KToast.warning("请输入正确的密钥");
        }
    }

    /**
     * Removes the stored host, tag and dev mode. Unlike the other actions, it asks for no code.
     */
    public void clean(View view) {
        if (sharedPrefrenceService != null){
            sharedPrefrenceService.removeDevMode(ct);
            sharedPrefrenceService.removeSwitchServerHost(ct);
            sharedPrefrenceService.removeSwitchServerTag(ct);
            showExitDialog();
        }
    }

    /**
     * Runs the same code and prefix checks as submit but stores nothing. The loading dialog is
     * dismissed in both callbacks.
     */
    public void testConnect(View view) {
        String code = editCode.getText().toString();
        if (httpPathService != null && !TextUtils.isEmpty(code) && "9521".equals(code)){
            String text = editText.getText().toString();
            if (!text.startsWith("http")){
                KToast.warning("请输入正确的服务器地址");
                return;
            }
            showDialog(false);
            httpPathService.testConnect(text)
                    .responseCallback(new HttpCallback<Object>() {
                        @Override
                        public void onSuccess(BaseHttpResponse<Object> resp) {
                            KToast.success("测试成功");
                            dismissDialog();
                        }

                        @Override
                        public void onFailed(String errorInfo, String code, ServerException e) {
                            KToast.error("连接失败");
                            dismissDialog();
                        }
                    });
        }else{
            KToast.error("请输入正确的密钥");
        }
    }

    /**
     * Works like submit but stores a fixed host with the "release" tag.
     */
    public void prodSubmit(View view) {
        String code = editCode.getText().toString();
        if (sharedPrefrenceService != null && !TextUtils.isEmpty(code) && "9521".equals(code)){
            sharedPrefrenceService.saveSwitchServerHost(ct, "https://release.example:91");
            sharedPrefrenceService.saveSwitchServerTag(ct, "release");
            sharedPrefrenceService.saveDevMode(ct, true);
            showExitDialog();
        }else{
            KToast.warning("请输入正确的密钥");
        }
    }

    /**
     * Works like submit but stores a fixed host with the "pub" tag.
     */
    public void pubSubmit(View view) {
        String code = editCode.getText().toString();
        if (sharedPrefrenceService != null && !TextUtils.isEmpty(code) && "9521".equals(code)){
            sharedPrefrenceService.saveSwitchServerHost(ct, "http://staging.example:29528");
            sharedPrefrenceService.saveSwitchServerTag(ct, "pub");
            sharedPrefrenceService.saveDevMode(ct, true);
            showExitDialog();
        }else{
            KToast.warning("请输入正确的密钥");
        }
    }

    private void showExitDialog(){
        // The stored account is deleted before the dialog appears, so it is gone even if the app
        // is not restarted from the dialog.
        AccountDaoService accountDaoService = (AccountDaoService)ARouter.getInstance().build("/daoservice/account").navigation();
        accountDaoService.deleteSync(BaseApplication.getAppContext());

        // The dialog cannot be cancelled, so the only way on is the restart button, which calls
        // AppExit.
        new AlertDialog.Builder(ct)
                .setTitle("退出app")
                .setMessage("请重启app")
                .setPositiveButton("重启", (di, i) -> AppManager.getAppManager().AppExit(ServerListActivity.this.ct, false))
                .setCancelable(false)
                .create()
                .show()
        ;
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
}
