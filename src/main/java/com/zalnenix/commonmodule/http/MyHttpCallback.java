/*
 * Routes failed HTTP responses through a central check before any subclass sees them. onFailed
 * asks checkCentreError whether the failure is one the app handles itself, and passes it to the
 * abstract _onFailed only when it is not. Status codes that end the session go to setLogout.
 * setLogout shows a warning, deletes the stored account through a routed DAO service, unbinds the
 * push account, then opens the login screen and finishes the other activities. Subclasses supply
 * _onFailed, plus onSuccess from HttpCallback.
 */
package com.zalnenix.commonmodule.http;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.zalnenix.basereslib.app.AppManager;
import com.zalnenix.basereslib.app.BaseApplication;
import com.zalnenix.basereslib.exception.ServerException;
import com.zalnenix.basereslib.http.HttpCallback;
import com.zalnenix.basereslib.utils.KToast;
import com.zalnenix.basereslib.utils.NetWorkUtil;
import com.zalnenix.commonmodule.R;
import com.zalnenix.zz.service.daoservice.AccountDaoService;

/**
 * 网络回调
 */

public abstract class MyHttpCallback<T> implements HttpCallback<T> {

    /**
     * These codes are compared with ServerException.sysStatus in checkCentreError: 1, 2, 3 and 6
     * mean the token is unusable, and 4 and 5 mean the session was ended elsewhere or needs a new
     * login.
     */
    public static final int SYS_STATUS_SUCCESS = 0; //成功
    public static final int SYS_STATUS_UPDATE = -2;  //需要更新
    public static final int SYS_STATUS_TOKENEXPIRED = 1; //token过期
    public static final int SYS_STATUS_TOKENBLACKLIST = 2; //token在黑名单
    public static final int SYS_STATUS_TOKENNOTBIND = 3; //token没有绑定用户
    public static final int SYS_STATUS_LOGOUT = 4; //服务端已经登出
    public static final int SYS_STATUS_RELOGIN = 5; //需要登录
    public static final int SYS_STATUS_TOKENNOTEXSIT = 6; //token不存在


    @Override
    public void onFailed(String str, String url, ServerException e) {
        // A false result means logout handling has already run, so the subclass never hears of
        // this failure.
        if (checkCentreError(url, e)) _onFailed(str, url, e);
    }

    /**
     * Returns true when the caller should still handle the error itself, which includes a null
     * exception.
     */
    public boolean checkCentreError(String url, ServerException e) {
        if (e == null) {
            return true;
        }

        // Reassigning e changes only the value switched on below; onFailed still passes its own e
        // to _onFailed. Status -11 matches no case, so it falls to the default branch and returns
        // true.
        if (!NetWorkUtil.isNetConnected(BaseApplication.getAppContext())) {
            e = new ServerException(BaseApplication.getAppContext().getString(R.string.common_no_net), -11, -11);
        }

        // For example, sysStatus 2 calls setLogout(true) and returns false, while -2 returns true
        // just as unknown codes do.
        switch (e.sysStatus) {
            case SYS_STATUS_SUCCESS:
                return true;
            case SYS_STATUS_TOKENEXPIRED:
            case SYS_STATUS_TOKENBLACKLIST:
            case SYS_STATUS_TOKENNOTBIND:
            case SYS_STATUS_TOKENNOTEXSIT:
                setLogout(true);
                return false;
            case SYS_STATUS_LOGOUT:  //需要下线
            case SYS_STATUS_RELOGIN:
                setLogout(false);
                return false;
            case SYS_STATUS_UPDATE:
                return true;
            default:
                return true;
        }

    }

    /**
     * isTokenInvalid only chooses the toast text; the cleanup that follows is the same in both
     * cases.
     */
    public void setLogout(boolean isTokenInvalid) {
        if (isTokenInvalid) {
            KToast.warning("登录失效，请重新登录");
        } else {
            KToast.warning("帐号在其他地方登录");
        }

        ((AccountDaoService) ARouter.getInstance().build("/daoservice/account").navigation()).deleteSync(BaseApplication.getAppContext());

        // The unbind result is ignored, because both callbacks are empty.
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        if (pushService != null) {
            pushService.unbindAccount(new CommonCallback() {
                @Override
                public void onSuccess(String s) {
                }

                @Override
                public void onFailed(String s, String s1) {
                }
            });
        }
        // 跳转登录页，关闭其他页面
        try {
            // The login screen is started from the application context rather than an activity, so
            // Android requires FLAG_ACTIVITY_NEW_TASK. finishAllExcept then closes every other
            // screen except the login class, which is looked up by name. If that lookup throws,
            // the trace is printed and the other screens stay open.
            ARouter.getInstance().build("/account/login")
                    .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation(BaseApplication.getAppContext());
            AppManager.getAppManager().finishAllExcept(Class.forName("com.zalnenix.zz.account.activity.LoginActivity"));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives only the failures that checkCentreError did not consume.
     */
    public abstract void _onFailed(String str, String url, ServerException e);

}
