/*
 * Lets a user reset a password by phone. Both clickable views reach onViewClicked, which validates
 * the fields and only then calls getCode or findPWD. Each request shows a dialog that its callback
 * dismisses. A successful code request starts a countdown that keeps the get-code text
 * unclickable, and a successful reset closes the screen. accountService is filled when intentData
 * runs ARouter injection, and it must be filled before any click.
 */
package com.zalnenix.zz.account.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenix.basereslib.dataobject.BaseHttpResponse;
import com.zalnenix.basereslib.exception.ServerException;
import com.zalnenix.basereslib.utils.KToast;
import com.zalnenix.basereslib.utils.StatusBarUtil;
import com.zalnenix.basereslib.utils.timer.CountDownTimer;
import com.zalnenix.commonmodule.app.base.BaseActivity;
import com.zalnenix.commonmodule.http.MyHttpCallback;
import com.zalnenix.commonmodule.utils.ViewShapeUtil;
import com.zalnenix.commonmodule.widget.TemplateTitle;
import com.zalnenix.zz.account.R;
import com.zalnenix.zz.account.R2;
import com.zalnenix.zz.dto.account.SmsCodeDto;
import com.zalnenix.zz.service.accountservice.AccountService;

/**
 * 找回密码
 */
@Route(path = "/account/findpwd")
public class ForgetPWDActivity extends BaseActivity {


    @BindView(R2.id.title)
    TemplateTitle title;
    @BindView(R2.id.tv_phone)
    TextView tvPhone;
    @BindView(R2.id.et_phone)
    EditText etPhone;
    @BindView(R2.id.rl_phone)
    RelativeLayout rlPhone;
    @BindView(R2.id.tv_code)
    TextView tvCode;
    @BindView(R2.id.et_code)
    EditText etCode;
    @BindView(R2.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R2.id.rl_code)
    RelativeLayout rlCode;
    @BindView(R2.id.tv_pwd)
    TextView tvPwd;
    @BindView(R2.id.et_pwd)
    EditText etPwd;
    @BindView(R2.id.rl_pwd)
    RelativeLayout rlPwd;
    @BindView(R2.id.tv_confirm_pwd)
    TextView tvConfirmPwd;
    @BindView(R2.id.et_confirm_pwd)
    EditText etConfirmPwd;
    @BindView(R2.id.rl_confirm_pwd)
    RelativeLayout rlConfirmPwd;
    @BindView(R2.id.btn_submit)
    Button btnSubmit;
    @BindView(R2.id.common_content_offset)
    ScrollView commonContentOffset;


    @Override
    protected int getLayoutId() {
        return R.layout.account_activity_forget_pwd;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        ViewShapeUtil.setRoundRectSolidDrawable(ct, btnSubmit, getResources().getColor(R.color.account_blue_206fea), 5.0F);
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
        // Runs ForgetPWDActivity$$ARouter$$Autowired.inject, which sets accountService; without
        // this call getCode and findPWD would dereference a null field.
        ARouter.getInstance().inject(this);
        return true;
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 60, null);
    }

    //倒计时进度ui样式
    private void countDownProgress(String codeTxt, boolean clickable) {
        // Shared by the timer callbacks. While the timer counts, the label shows the remaining
        // seconds and clicks are off; when it stops, the label returns to the request text and
        // clicks are back on.
        tvGetCode.setText(codeTxt);
        tvGetCode.setClickable(clickable);
    }

    @OnClick({R2.id.tv_get_code, R2.id.btn_submit})
    public void onViewClicked(View view) {
        // Branches on the clicked view's runtime id, so the listeners from the view binding can
        // share this one method.
        int id = view.getId();
        if (id == R.id.tv_get_code) {
            // A code request needs only a phone of valid length; the other fields are not checked.
            if (checkMobile()) {
                getCode(etPhone.getText().toString());
            }
        } else if (id == R.id.btn_submit) {
            if (checkFindPWD()) {
                // The confirmation field is only compared locally and is not sent.
                findPWD(etPhone.getText().toString(), etCode.getText().toString(), etPwd.getText().toString());
            }
        }
    }

    //验证找回密码参数
    private boolean checkFindPWD() {
        // Checks run in order, and the first failure shows its warning and stops. For example, a
        // 10-character phone with an empty code only warns about the phone. The phone must be
        // exactly 11 characters; no digit check is made here.
        if (etPhone.getText().length() != 11) {
            KToast.warning("请输入正确的手机号");
            return false;
        } else if (etCode.getText().length() <= 0) {
            KToast.warning("请输入验证码");
            return false;
        } else if (etPwd.getText().length() < 6) {
            KToast.warning("请输入6-24位密码");
            return false;
        } else if (!etConfirmPwd.getText().toString().equals(etPwd.getText().toString())) {
            KToast.warning("请确认两次输入的密码一致");
            return false;
        }
        return true;
    }

    //验证手机号码
    private boolean checkMobile() {
        boolean checkCode = true;
        // Same 11-character rule as in checkFindPWD, so a code can be requested before the other
        // fields are filled.
        if (etPhone.getText().length() != 11) {
            KToast.warning("请输入正确的手机号");
            checkCode = false;
        }
        return checkCode;
    }

    /**
     * Null until the first successful code request; each later success replaces it with a new
     * timer.
     */
    private CountDownTimer timer;//倒计时工具

    // 倒计时方法
    private void codeCountDown() {
        timer = new CountDownTimer(1000, 0, 60000) {
            @Override
            protected void onProgress(long millis) {
                // Integer division drops the fraction, so 42500 ms shows as "42s".
                countDownProgress(millis / 1000 + "s", false);
            }

            @Override
            protected void onStop() {
                // Restores the request label; this is the only place where clicks on it are turned
                // back on.
                countDownProgress("获取验证码", true);
            }

            @Override
            protected void onStart() {

            }

            @Override
            protected void onCancel() {

            }
        };
        timer.start();
    }

    @Autowired(name = "/httpservice/account")
    public AccountService accountService;

    //获取短信验证码
    private void getCode(String mobile) {
        // Each path through the callback below dismisses this dialog.
        showDialog();
        accountService.getCode(ct, mobile, "forgetPwd")
                .responseCallback(new MyHttpCallback<SmsCodeDto>() {

                    @Override
                    public void _onFailed(String info, String data, ServerException e) {
                        dismissDialog();
                        KToast.error(info);
                    }

                    @Override
                    public void onSuccess(BaseHttpResponse<SmsCodeDto> response) {
                        // A reply with no data is treated as a failure. Calling this callback's
                        // own _onFailed dismisses the dialog and shows the error text, and no
                        // countdown starts.
                        if (response.getData() == null) {
                            this._onFailed("返回数据有误", "", null);
                            return;
                        }
                        dismissDialog();
                        KToast.success(response.getInfo());
                        // The countdown starts only after the server accepted the request, so a
                        // failed request leaves the label clickable.
                        codeCountDown();
                    }
                });
    }

    //找回密码
    private void findPWD(String mobile, String Code, String Password) {
        showDialog();
        accountService.findPWD(ct, mobile, Code, Password)
                .responseCallback(new MyHttpCallback<Object>() {
                    @Override
                    public void _onFailed(String info, String data, ServerException e) {
                        dismissDialog();
                        KToast.error(info);
                    }

                    @Override
                    public void onSuccess(BaseHttpResponse<Object> response) {
                        dismissDialog();
                        KToast.success(response.getInfo());
                        // Closing the activity returns to the screen that opened it, such as the
                        // login screen's forgot-password link.
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer stays null if no code was ever sent, hence the check. Nulling it after destroy
        // keeps a later check from reusing a destroyed timer.
        if (timer != null) {
            timer.destroy();
            timer = null;
        }
    }
}
