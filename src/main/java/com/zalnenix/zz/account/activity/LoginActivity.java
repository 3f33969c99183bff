/*
 * Shows the login form. The mobile field is prefilled with the presenter's last account, and the
 * delete icon follows whether that field has text. The register and forgot-password links are
 * shown only when the matching actions come back from the "/daoservice/action" service. Clicking
 * login passes both fields unchanged to the presenter, which initPresenter links to this view and
 * the model. The other links open screens by ARouter path; "/account/findpwd" is
 * ForgetPWDActivity.
 */
package com.zalnenix.zz.account.activity;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.utils.StatusBarUtil;
import com.zalnenix.commonmodule.app.base.BaseActivity;
import com.zalnenix.commonmodule.utils.ViewShapeUtil;
import com.zalnenix.zz.account.R;
import com.zalnenix.zz.account.R2;
import com.zalnenix.zz.account.contract.LoginContract;
import com.zalnenix.zz.account.model.LoginModel;
import com.zalnenix.zz.account.presenter.LoginPresenter;
import com.zalnenix.zz.service.daoservice.ActionDaoService;

/**
 * 登录界面
 */
@Route(path = "/account/login")
public class LoginActivity extends BaseActivity<LoginPresenter, LoginModel> implements LoginContract.View {

    @BindView(R2.id.iv_bg)
    ImageView iv_bg;
    @BindView(R2.id.cv_content)
    CardView cvContent;
    @BindView(R2.id.et_mobile)
    EditText etMobile;
    @BindView(R2.id.ll_mobile)
    LinearLayout llMobile;
    @BindView(R2.id.iv_delete)
    ImageView ivDelete;
    @BindView(R2.id.et_pwd)
    EditText etPwd;
    @BindView(R2.id.ll_pwd)
    LinearLayout llPwd;
    @BindView(R2.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R2.id.btn_login)
    Button btnLogin;
    @BindView(R2.id.tv_user_guide)
    TextView tvUserGuide;
    @BindView(R2.id.tv_register)
    TextView tvRegister;

    @Override
    protected int getLayoutId() {
        return R.layout.account_activity_login;
    }

    /**
     * Left empty because initUI makes the status bar transparent itself.
     */
    @Override
    protected void setStatusBar() {
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        StatusBarUtil.setTransparent(this);
        ViewShapeUtil.setRoundRectSolidDrawable(ct, cvContent, getResources().getColor(R.color.account_blue_295292), 14);
        ViewShapeUtil.setRoundRectSolidDrawable(ct, llMobile, getResources().getColor(R.color.account_blue_4a74ae), 8);
        ViewShapeUtil.setRoundRectSolidDrawable(ct, llPwd, getResources().getColor(R.color.account_blue_4a74ae), 8);
        // Registered before the field is prefilled, so the setText below already sets the delete
        // icon's visibility.
        etMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text, even one space, shows the icon; clearing the field hides it.
                if (s.length() > 0) {
                    ivDelete.setVisibility(View.VISIBLE);
                } else {
                    ivDelete.setVisibility(View.GONE);
                }
            }
        });
        String LoginName = mPresenter.getLastAccount();
        etMobile.setText(LoginName);
        // Moves the cursor to the end of the prefilled text; getLastAccount must not return null
        // or length() throws.
        etMobile.setSelection(LoginName.length());
        mPresenter.finishSplash();
        // Looked up by path and cast. A null result from either lookup below hides the matching
        // link, and any non-null action shows it.
        ActionDaoService actionDaoService = (ActionDaoService) ARouter.getInstance().build("/daoservice/action").navigation();
        Action register = actionDaoService.findActionByRelSync(ct, "sys.register");
        Action findPassWord = actionDaoService.findActionByRelSync(ct, "sys.findPassWord");
        if (register == null) {
            tvRegister.setVisibility(View.GONE);
        } else {
            tvRegister.setVisibility(View.VISIBLE);
        }
        if (findPassWord == null) {
            tvForgetPwd.setVisibility(View.GONE);
        } else {
            tvForgetPwd.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initPresenter() {
        // Hands this activity as the view, plus mModel, to the presenter that initUI and the login
        // click then use.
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
        return true;
    }


    @Override
    public void responsePermission(boolean isAllGranted) {

    }

    @OnClick(R2.id.tv_forget_pwd)
    public void onTvForgetPwdClicked() {
        // The password is cleared before leaving, so it is gone when the user comes back from the
        // reset screen.
        etPwd.setText("");
        ARouter.getInstance().build("/account/findpwd").navigation(ct);
    }

    @OnClick(R2.id.iv_delete)
    public void onDeleteAccountClicked() {
        etMobile.setText("");
    }

    @OnClick(R2.id.btn_login)
    public void onBtnLoginClicked() {
        // Both strings are passed as typed, possibly empty; no check is made in this method.
        mPresenter.login(etMobile.getText().toString(), etPwd.getText().toString());
    }

    @OnClick(R2.id.tv_register)
    public void onTvRegisterClicked() {
        ARouter.getInstance().build("/account/register").navigation(ct);
    }

    @OnClick(R2.id.tv_user_guide)
    public void onTvUserGuide() {
        ARouter.getInstance().build("/account/guide").navigation(ct);
    }
}
