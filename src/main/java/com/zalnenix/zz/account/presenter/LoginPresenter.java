/*
 * Handles password login. After a light check, it sends the credentials and records the login name
 * as the last account. On a successful response, it saves the returned token and user id through
 * the model, then binds the user id to the Alibaba push service and routes to the main screen.
 * finishSplash closes every other activity shortly after the login screen appears. A failure or an
 * empty response ends with an error toast and the dialog dismissed.
 */
package com.zalnenix.zz.account.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.zalnenix.basereslib.app.AppManager;
import com.zalnenix.basereslib.database.DaoCallback;
import com.zalnenix.basereslib.dataobject.BaseHttpResponse;
import com.zalnenix.basereslib.exception.ServerException;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.basereslib.utils.KToast;
import com.zalnenix.commonmodule.http.MyHttpCallback;
import com.zalnenix.zz.account.activity.LoginActivity;
import com.zalnenix.zz.account.contract.LoginContract;
import com.zalnenix.zz.dto.account.LoginDto;

public class LoginPresenter extends LoginContract.Presenter {

    /**
     * Only the password is checked; loginName is accepted as given, even when empty.
     */
    private boolean checkLogin(String loginName, String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            KToast.warning("请输入密码");
            return false;
        }
        return true;
    }

    @Override public void getInitDataFromHttp() {

    }

    @Override public void finishSplash() {
        // Looper.myLooper() ties the delay to the calling thread's looper, so this must be called
        // from a thread that has one, normally the main thread.
        Handler mHandler = new Handler(Looper.myLooper());
        mHandler.postDelayed(new Runnable() {
            @Override public void run() {
                // After 700 ms, every activity except LoginActivity is finished, so backing out of
                // login does not reach earlier screens.
                AppManager.getAppManager().finishAllExcept(LoginActivity.class);
            }
        }, 700);
    }

    @Override public boolean initIOC() {
        return false;
    }

    @Override public boolean intentData(Activity activity) {
        return true;
    }

    @Override public boolean intentData(Fragment fragment) {
        return true;
    }

    @Override public String getLastAccount() {
        return mModel.getLastAccount(getContext());
    }

    @Override public void login(String loginName, String pwd) {
        if (!checkLogin(loginName, pwd)) return;
        mView.showDialog();
        IRequest<LoginDto> request = mModel.requestLogin(getContext(), loginName, pwd);
        mRxManager.add(request);
        // The name is stored as soon as the request is sent, before any reply, so getLastAccount
        // returns it even when this login fails.
        mModel.setLastAccount(getContext(), loginName);
        request.responseCallback(new MyHttpCallback<LoginDto>() {
            @Override public void _onFailed(String message, String code, ServerException e) {
                KToast.error(message);
                mView.dismissDialog();
            }

            @Override public void onSuccess(BaseHttpResponse<LoginDto> response) {
                if (response.getData() == null) {
                    _onFailed("服务器数据有误", "", null);
                    return;
                }
                // Navigation waits for this local save to succeed, so the main screen opens only
                // after the token and user id are stored.
                mModel.saveAccount(getContext(), response.getData().token, response.getData().userId)
                      .daoCallback(new DaoCallback<Long>() {
                          @Override public void onSuccess(Long t) {
                              // 重要:绑定Account
                              CloudPushService pushService = PushServiceFactory.getCloudPushService();
                              if (pushService != null) {
                                  // Both bind callbacks are empty and navigation does not wait for
                                  // them; when no push service is available, binding is simply
                                  // skipped.
                                  pushService.bindAccount(response.getData().userId, new CommonCallback() {
                                      @Override public void onSuccess(String s) {

                                      }

                                      @Override public void onFailed(String s, String s1) {

                                      }
                                  });
                              }
                              mView.dismissDialog();
                              navToTabs();
                          }

                          // A save failure only dismisses the dialog, with no toast, and leaves
                          // the user on the login screen.
                          @Override public void onFailed(Throwable ex) {
                              mView.dismissDialog();
                          }
                      });
            }
        });
    }

    private void navToTabs() {
        // The path must match the route registered for the main screen, or navigation finds no
        // target.
        ARouter.getInstance().build("/app/main").navigation(getContext());
    }
}
