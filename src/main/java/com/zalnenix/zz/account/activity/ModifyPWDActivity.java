/*
 * Screen for changing the password. It reads the Action passed in the intent, checks the three
 * fields in order, then sends the old, new and confirmation passwords through AccountService to
 * that Action. The service is looked up through ARouter in initUI and destroyed in onDestroy. A
 * loading dialog covers the request. On success the server's message is shown and the screen
 * closes; on failure the error is shown and the user stays to retry.
 */
package com.zalnenix.zz.account.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.dataobject.BaseHttpResponse;
import com.zalnenix.basereslib.exception.ServerException;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.basereslib.utils.KToast;
import com.zalnenix.basereslib.utils.StatusBarUtil;
import com.zalnenix.commonmodule.app.base.BaseActivity;
import com.zalnenix.commonmodule.http.MyHttpCallback;
import com.zalnenix.commonmodule.utils.ViewShapeUtil;
import com.zalnenix.zz.account.R;
import com.zalnenix.zz.service.accountservice.AccountService;

/**
 * 修改密码：由 rel sys.modifyPassWord 的 Action 打开(extra_actiondomain)，原密码由服务器校验
 */
@Route(path = "/account/modifypwd")
public class ModifyPWDActivity extends BaseActivity {

    private EditText etOldPwd;
    private EditText etPwd;
    private EditText etConfirmPwd;
    private Button btnSubmit;

    private Action action;
    private AccountService accountService;

    @Override
    protected int getLayoutId() {
        return R.layout.account_activity_modify_pwd;
    }

    @Override
    protected boolean intentData() {
        // The request goes to the Action's href, so the screen cannot work without it.
        action = (Action) getIntent().getSerializableExtra("extra_actiondomain");
        if (action == null) {
            finish();
            return false;
        }
        return true;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // The ARouter path lookup returns the provider registered at /httpservice/account, which
        // is cast to AccountService.
        accountService = (AccountService) ARouter.getInstance().build("/httpservice/account").navigation();
        etOldPwd = findViewById(R.id.et_old_pwd);
        etPwd = findViewById(R.id.et_pwd);
        etConfirmPwd = findViewById(R.id.et_confirm_pwd);
        btnSubmit = findViewById(R.id.btn_submit);
        ViewShapeUtil.setRoundRectSolidDrawable(ct, btnSubmit, getResources().getColor(R.color.account_blue_206fea), 5.0F);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent only when every check passes, so a failed check just shows
                // its warning.
                if (checkModifyPWD()) {
                    modifyPWD(etOldPwd.getText().toString(), etPwd.getText().toString(), etConfirmPwd.getText().toString());
                }
            }
        });
    }

    //验证修改密码参数，只提示第一个不符合的
    private boolean checkModifyPWD() {
        if (etOldPwd.getText().length() <= 0) {
            KToast.warning("请输入原密码");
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

    //修改密码
    private void modifyPWD(String oldPwd, String newPwd, String confirmPwd) {
        // Both callback branches dismiss this dialog, so each outcome closes it.
        showDialog();
        // The Action from the intent decides where the request goes, and the three strings are
        // sent exactly as typed.
        IRequest<Object> request = accountService.modifyPwd(action, oldPwd, newPwd, confirmPwd);
        // The request is registered with mRxManager before its callback is attached.
        mRxManager.add(request);
        request.responseCallback(new MyHttpCallback<Object>() {
            @Override
            public void _onFailed(String info, String data, ServerException e) {
                dismissDialog();
                // The failure text from MyHttpCallback is shown as an error toast, and the screen
                // stays open for another try.
                KToast.error(info);
            }

            @Override
            public void onSuccess(BaseHttpResponse<Object> response) {
                dismissDialog();
                // The server's info text is shown before the screen closes.
                KToast.success(response.getInfo());
                finish();
            }
        });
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
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 60, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a screen that closes before initUI has looked the service up.
        if (accountService != null) accountService.destroy();
    }
}
