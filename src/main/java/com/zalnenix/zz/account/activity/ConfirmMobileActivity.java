/*
 * Screen at "/account/confirm" where the user confirms a mobile number; it acts as the view side
 * of ConfirmMobilePresenter. initPresenter links the presenter to this view and the model, and
 * initUI styles the submit button and asks the presenter for the current confirmation state. The
 * presenter answers through setLayout, which picks the form, waiting or success panel. The
 * get-code and submit clicks pass the raw field text to the presenter, and countDownProgress lets
 * it drive the get-code label while a countdown runs.
 */
package com.zalnenix.zz.account.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalnenix.basereslib.utils.StatusBarUtil;
import com.zalnenix.commonmodule.app.base.BaseActivity;
import com.zalnenix.commonmodule.utils.ViewShapeUtil;
import com.zalnenix.commonmodule.widget.MultiStatusLayout;
import com.zalnenix.commonmodule.widget.TemplateTitle;
import com.zalnenix.zz.account.R;
import com.zalnenix.zz.account.R2;
import com.zalnenix.zz.account.contract.ConfirmMobileContract;
import com.zalnenix.zz.account.model.ConfirmMobileModel;
import com.zalnenix.zz.account.presenter.ConfirmMobilePresenter;
import com.zalnenix.zz.dto.account.HttpConfirmInfoDto;

@Route(path = "/account/confirm")
public class ConfirmMobileActivity extends BaseActivity<ConfirmMobilePresenter, ConfirmMobileModel> implements ConfirmMobileContract.View {

    @BindView(R2.id.multilayout)
    MultiStatusLayout multilayout;
    @BindView(R2.id.title)
    TemplateTitle title;
    @BindView(R2.id.ll_confirm)
    LinearLayout llConfirm;
    @BindView(R2.id.et_mobile)
    EditText etMobile;
    @BindView(R2.id.et_code)
    EditText et_code;
    @BindView(R2.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R2.id.btn_submit)
    Button btnSubmit;
    @BindView(R2.id.rl_waiting)
    RelativeLayout rlWaiting;
    @BindView(R2.id.rl_success)
    RelativeLayout rlSuccess;

    @Override
    protected boolean initEventBus() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.account_activity_confirm_mobile;
    }

    @Override
    protected boolean intentData() {
        return true;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        setMultiStatusView(multilayout);
        ViewShapeUtil.setRoundRectSolidDrawable(ct,btnSubmit,getResources().getColor(R.color.account_blue_206fea),5);
        // This initial request is what eventually calls setLayout, so all three panels show their
        // layout defaults until it answers.
        mPresenter.getInitDataFromHttp();
    }

    @Override
    protected void initPresenter() {
        // The presenter must be given this view and the model before it can call back into
        // setLayout or countDownProgress.
        mPresenter.setVM(this,mModel);
    }

    @Override
    protected void _onRefresh() {

    }

    @Override
    protected void _onLoadMore() {

    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 60, null);
    }

    @OnClick({R2.id.tv_get_code, R2.id.btn_submit})
    public void onViewClicked(View view) {
        int vId = view.getId();
        // The annotation uses R2 ids, which are constants fit for annotations, while runtime
        // comparisons use the R ids of the same views.
        if (vId == R.id.tv_get_code) {
            // The text goes to the presenter unchecked, so any empty or malformed number is for
            // the presenter to handle.
            mPresenter.getCode(etMobile.getText().toString());
        } else if (vId == R.id.btn_submit) {
            mPresenter.confirm(etMobile.getText().toString(),et_code.getText().toString());
        }
    }

    @Override
    public void responsePermission(boolean isGranted) {

    }

    /**
     * 更新获取验证码按钮的倒计时状态
     *
     * @param content 显示的提示语
     * @param flag    如果为true 则 为enable状态 false disable状态
     */
    @Override
    public void countDownProgress(String content, boolean flag) {
        tvGetCode.setText(content);
        // Only clickability changes here, so during a countdown the label updates while taps are
        // ignored until flag is true again.
        tvGetCode.setClickable(flag);

    }

    @Override
    public void setLayout(HttpConfirmInfoDto info) {
        // Status -1 and status 2 both show the entry form; only 2 also pops a dialog. For example,
        // 0 shows the waiting panel, 1 the success panel, and an unlisted value such as 3 falls to
        // the final branch and shows the form.
        if(info.confirmStatus==-1||info.confirmStatus==2){
            if(info.confirmStatus==2){
                //验证失败
                new android.support.v7.app.AlertDialog.Builder(ct)
                        .setCancelable(true)
                        .setTitle("系统提示")
                        .setMessage("手机号认证失败，请重新认证手机号")
                        .show();
            }
            // Each branch sets all three panels, so exactly one is visible whatever the state of
            // the previous call.
            rlWaiting.setVisibility(View.GONE);
            rlSuccess.setVisibility(View.GONE);
            llConfirm.setVisibility(View.VISIBLE);
        }else if(info.confirmStatus==0){
            rlWaiting.setVisibility(View.VISIBLE);
            rlSuccess.setVisibility(View.GONE);
            llConfirm.setVisibility(View.GONE);
        }else if(info.confirmStatus==1){
            rlWaiting.setVisibility(View.GONE);
            rlSuccess.setVisibility(View.VISIBLE);
            llConfirm.setVisibility(View.GONE);
        }else{
            rlWaiting.setVisibility(View.GONE);
            rlSuccess.setVisibility(View.GONE);
            llConfirm.setVisibility(View.VISIBLE);
        }
    }

}
