/*
 * Handles sign-up. getCode validates the number, asks the model to send an SMS code and, on
 * success, starts a countdown that the view shows on its code button. register checks every field
 * locally, sends the nickname, mobile, code and password, and closes the screen on success. No
 * initial data is loaded. onDestroy stops and clears the timer so it stops calling into the view
 * once the screen is gone.
 */
package com.zalnenix.zz.account.presenter;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.zalnenix.basereslib.dataobject.BaseHttpResponse;
import com.zalnenix.basereslib.exception.ServerException;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.basereslib.utils.KToast;
import com.zalnenix.basereslib.utils.timer.CountDownTimer;
import com.zalnenix.commonmodule.http.MyHttpCallback;
import com.zalnenix.zz.account.contract.RegisterContract;
import com.zalnenix.zz.dto.account.SmsCodeDto;

public class RegisterPresenter extends RegisterContract.Presenter {

    /**
     * Replaced by each successful code request; null before the first one and after onDestroy.
     */
    private CountDownTimer timer;

    @Override public boolean initIOC() {
        return false;
    }

    @Override public boolean intentData(Activity activity) {
        return true;
    }

    @Override public boolean intentData(Fragment fragment) {
        return true;
    }

    @Override public void onDestroy(@NonNull LifecycleOwner owner) {
        super.onDestroy(owner);
        if (timer != null) {
            timer.destroy();
            timer = null;
        }
    }

    private void codeCountDown() {
        // Each tick sends a seconds label with false, and the end sends a retry label with true.
        timer = new CountDownTimer(1000,0, 60000) {
            @Override protected void onStart() {

            }

            @Override protected void onCancel() {

            }

            @Override protected void onProgress(long surplus) {
                // Integer division drops the remainder: a surplus of 59000 shows as "59s".
                mView.countDownProgress((surplus/1000)+"s", false);
            }

            /**
             * 当计时结束后调用
             */
            @Override protected void onStop() {
                mView.countDownProgress("重新获取", true);
            }
        };
        timer.start();
    }

    @Override public void getCode(String mobile) {
        // A null or 11-character number goes through; any other length stops here with a warning
        // and sends nothing.
        if (!checkMobile(mobile)) return;
        mView.showDialog();
        IRequest<SmsCodeDto> request = mModel.requestSmsCode(getContext(), mobile);
        mRxManager.add(request);
        request.responseCallback(new MyHttpCallback<SmsCodeDto>() {
            @Override public void _onFailed(String message, String code, ServerException e) {
                mView.dismissDialog();
                KToast.error(message);
            }

            @Override public void onSuccess(BaseHttpResponse<SmsCodeDto> response) {
                mView.dismissDialog();
                // The timer starts only after the server accepts the code request, so a failed
                // send leaves no countdown running.
                codeCountDown();
                KToast.success(response.getInfo());
            }
        });
    }

    @Override public void getInitDataFromHttp() {

    }

    /**
     * confirmPassword is used only for the local comparison; the request itself carries the
     * nickname, mobile, code and pwd.
     */
    @Override public void register(String nickname,String mobile, String smsCode,String referral, String pwd, String confirmPassword) {
        if (!checkRegister(nickname,mobile, smsCode, pwd, confirmPassword)) return;
        mView.showDialog();
        IRequest<Object> request = mModel.requestRegister(getContext(),nickname, mobile, smsCode, pwd);
        mRxManager.add(request);
        request.responseCallback(new MyHttpCallback<Object>() {
            @Override public void _onFailed(String message, String code, ServerException e) {
                mView.dismissDialog();
                KToast.error(message);
            }

            @Override public void onSuccess(BaseHttpResponse<Object> response) {
                mView.dismissDialog();
                KToast.success(response.getInfo());
                // Success closes the screen rather than signing the user in.
                getActivity().finish();
            }
        });
    }

    private boolean checkMobile(String str) {
        if (str != null && str.length() != 11) {
            KToast.warning("请输入正确的手机号");
            return false;
        }
        return true;
    }

    private boolean checkRegister(String nickname, String mobile, String smsCode, String pwd, String confirmPassword) {
        // Null and whitespace-only nicknames both get the nickname warning; "  " trims to empty
        // and fails the second check.
        if (nickname == null){
            KToast.warning("请输入昵称");
            return false;
        }
        if (TextUtils.isEmpty(nickname.trim())){
            KToast.warning("请输入昵称");
            return false;
        }
        // The remaining fields are dereferenced without null checks, so the view must pass
        // non-null strings.
        if (mobile.length() != 11) {
            KToast.warning("请输入正确的手机号");
            return false;
        }
        if (smsCode.length() <= 0) {
            KToast.warning("请输入验证码");
            return false;
        }
        // Only a minimum length is enforced here: a 5-character password is rejected and a
        // 6-character one passes.
        if (pwd.length() < 6) {
            KToast.warning("请输入6-24位密码");
            return false;
        }
        // equals is exact, so case and spaces count: "abc123" and "abc123 " do not match.
        if (!pwd.equals(confirmPassword)) {
            KToast.warning("请确认两次输入的密码一致");
            return false;
        }
        return true;
    }
}
