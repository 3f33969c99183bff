/*
 * Registration screen that only gathers input and shows state. Taps pass the raw field text to
 * RegisterPresenter, which holds the checking and the requests. The presenter calls back into
 * countDownProgress to drive the get-code label. mPresenter and mModel are paired with this view
 * in initPresenter, before any tap can reach them.
 */
package com.zalnenix.zz.account.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalnenix.basereslib.utils.StatusBarUtil;
import com.zalnenix.commonmodule.app.base.BaseActivity;
import com.zalnenix.commonmodule.utils.ViewShapeUtil;
import com.zalnenix.zz.account.R;
import com.zalnenix.zz.account.contract.RegisterContract;
import com.zalnenix.zz.account.model.RegisterModel;
import com.zalnenix.zz.account.presenter.RegisterPresenter;

/**
 * 注册账号：昵称、手机号、短信验证码、推荐人(选填)、密码及确认密码；校验和请求都在 RegisterPresenter 中
 */
@Route(path = "/account/register")
public class RegisterActivity extends BaseActivity<RegisterPresenter, RegisterModel> implements RegisterContract.View {

    private EditText etNickname;
    private EditText etPhone;
    private EditText etCode;
    /**
     * This TextView acts as the get-code button, and countDownProgress switches whether it can be
     * tapped.
     */
    private TextView tvGetCode;
    private EditText etReferral;
    private EditText etPwd;
    private EditText etConfirmPwd;
    private Button btnSubmit;

    @Override
    protected int getLayoutId() {
        return R.layout.account_activity_register;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        etNickname = findViewById(R.id.et_nickname);
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        tvGetCode = findViewById(R.id.tv_get_code);
        etReferral = findViewById(R.id.et_referral);
        etPwd = findViewById(R.id.et_pwd);
        etConfirmPwd = findViewById(R.id.et_confirm_pwd);
        btnSubmit = findViewById(R.id.btn_submit);
        ViewShapeUtil.setRoundRectSolidDrawable(ct, btnSubmit, getResources().getColor(R.color.account_blue_206fea), 5.0F);
        tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone text is passed unchecked.
                mPresenter.getCode(etPhone.getText().toString());
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RegisterPresenter.register takes (nickname, mobile, smsCode, referral, pwd, confirmPassword).
                mPresenter.register(etNickname.getText().toString(), etPhone.getText().toString(),
                        etCode.getText().toString(), etReferral.getText().toString(),
                        etPwd.getText().toString(), etConfirmPwd.getText().toString());
            }
        });
    }

    @Override
    protected void initPresenter() {
        // The presenter needs this view and the model before either click handler calls it.
        mPresenter.setVM(this, mModel);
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
        // No intent extras are needed, so opening this screen always proceeds.
        return true;
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 60, null);
    }

    @Override
    public void responsePermission(boolean isGranted) {
    }

    /**
     * 倒计时中显示剩余秒数且不可点击，结束后显示"重新获取"并恢复点击
     */
    @Override
    public void countDownProgress(String str, boolean isFinish) {
        // The label shows whatever text the presenter sends on each tick.
        tvGetCode.setText(str);
        tvGetCode.setClickable(isFinish);
    }
}
