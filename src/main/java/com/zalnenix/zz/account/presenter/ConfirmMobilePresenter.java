/*
 * Drives a confirm-mobile screen: an Action read from the launching intent fetches the page's
 * layout data, and that response supplies a second Action that the later confirm request sends
 * with the mobile number and SMS code. intentData must run before getInitDataFromHttp, because the
 * first request uses the stored action. confirm relies on confirmAction having been set by a
 * successful load. Asking for a code starts a countdown timer whose ticks and end update the
 * view's code button, and onDestroy tears that timer down.
 */
package com.zalnenix.zz.account.presenter;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.dataobject.BaseHttpResponse;
import com.zalnenix.basereslib.exception.ServerException;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.basereslib.utils.KToast;
import com.zalnenix.basereslib.utils.timer.CountDownTimer;
import com.zalnenix.commonmodule.http.MyHttpCallback;
import com.zalnenix.zz.account.contract.ConfirmMobileContract;
import com.zalnenix.zz.dto.account.HttpConfirmInfoDto;
import com.zalnenix.zz.dto.account.SmsCodeDto;

public class ConfirmMobilePresenter extends ConfirmMobileContract.Presenter {

    /**
     * Set only after a code request succeeds; it is null before that and again after onDestroy.
     */
    private CountDownTimer timer;
    /**
     * Action returned by the layout request and passed on by confirm, so it stays null if the load
     * failed or has not yet finished.
     */
    private Action confirmAction;
    /**
     * Action taken from the launching intent; intentData finishes the activity when it is absent.
     */
    private Action action;

    @Override public void getInitDataFromHttp() {
        mView.showLoadingLayout();
        IRequest<HttpConfirmInfoDto> request = mModel.requestConfirmInfo(action);
        mRxManager.add(request);
        request.responseCallback(new MyHttpCallback<HttpConfirmInfoDto>() {
            @Override public void _onFailed(String message, String code, ServerException e) {
                KToast.error(message);
                mView.showServerErrorLayout(message);
            }

            @Override public void onSuccess(BaseHttpResponse<HttpConfirmInfoDto> response) {
                // A success with no body is routed to the failure path, so the view ends on the
                // server error layout with a fixed message instead of an empty content layout.
                if (response.getData() == null) {
                    _onFailed("服务器数据有误", "", null);
                    return;
                }
                confirmAction = response.getData().action;
                mView.setLayout(response.getData());
                mView.showContentLayout();
            }
        });
    }

    @Override public boolean intentData(Fragment fragment) {
        return true;
    }

    @Override public boolean intentData(Activity activity) {
        // A missing extra yields null, which closes the screen and returns false so no loading
        // begins.
        action = (Action)activity.getIntent().getSerializableExtra("extra_actiondomain");
        if (action == null) {
            activity.finish();
            return false;
        }
        return true;
    }

    @Override public boolean initIOC() {
        return false;
    }

    @Override public void onDestroy(@NonNull LifecycleOwner owner) {
        super.onDestroy(owner);
        if (timer != null) {
            timer.destroy();
            timer = null;
        }
    }

    private void codeCountDown() {
        // While ticking, the view gets a seconds label with false; when the countdown stops, it
        // gets the button text with true, so the flag tells the view which state it is in.
        timer = new CountDownTimer(1000,0, 60000) {
            @Override protected void onStart() {

            }

            @Override protected void onCancel() {

            }

            @Override protected void onProgress(long surplus) {
                // Integer division drops the remainder, so a surplus of 45999 shows as "45s".
                mView.countDownProgress((surplus/1000)+"s", false);
            }

            /**
             * 当计时结束后调用
             */
            @Override protected void onStop() {
                mView.countDownProgress("获取验证码", true);
            }
        };
        timer.start();
    }

    @Override public void getCode(String mobile) {
        // A failed check returns before any dialog or request, and the warning toast is the only
        // feedback.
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
                // The countdown starts only after the server accepts the request, so a failed send
                // leaves no timer running.
                codeCountDown();
                KToast.success(response.getInfo());
            }
        });
    }

    @Override public void confirm(String mobile, String smsCode) {
        if (!checkConfirm( mobile, smsCode)) return;
        mView.showDialog();
        IRequest<Object> request = mModel.requestConfirm(confirmAction,mobile,smsCode);
        mRxManager.add(request);
        request.responseCallback(new MyHttpCallback<Object>() {
            @Override public void _onFailed(String message, String code, ServerException e) {
                KToast.error(message);
                mView.dismissDialog();
            }

            @Override public void onSuccess(BaseHttpResponse<Object> response) {
                KToast.success(response.getInfo());
                // 确认手机后刷新我的界面。
                mRxManager.post("refresh_profilefragment", true);
                mView.dismissDialog();
                // The screen closes only on success; on failure the dialog is dismissed and the
                // user stays on the screen to retry.
                getActivity().finish();
            }
        });
    }

    private boolean checkMobile(String str) {
        // A null number passes this check, so only a non-null string whose length is not exactly
        // 11 is rejected: a 7-character input fails, and any 11-character string passes whatever
        // its characters.
        if (str != null && str.length() != 11) {
            KToast.warning("请输入正确的手机号");
            return false;
        }
        return true;
    }

    private boolean checkConfirm(String mobile, String smsCode) {
        // Unlike checkMobile, both strings are dereferenced directly, so callers must pass
        // non-null values; the only rules are a length of exactly 11 and a non-empty code.
        if (mobile.length() != 11) {
            KToast.warning("请输入正确的手机号");
            return false;
        }
        if (smsCode.length() <= 0) {
            KToast.warning("请输入验证码");
            return false;
        }
        return true;
    }
}
