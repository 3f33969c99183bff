/*
 * Declares the login screen's roles. The presenter logs in with an account and password. The model
 * sends the login request, stores the returned token and user id, and reads or writes the last
 * account used. The view adds nothing to BaseView.
 */
package com.zalnenix.zz.account.contract;

import android.content.Context;

import com.zalnenix.basereslib.database.IExcute;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.commonmodule.app.base.mvp.BaseModel;
import com.zalnenix.commonmodule.app.base.mvp.BasePresenter;
import com.zalnenix.commonmodule.app.base.mvp.BaseView;
import com.zalnenix.zz.dto.account.LoginDto;

public interface LoginContract {
    interface View extends BaseView {

    }

    abstract class Model extends BaseModel {
        //登录
        public abstract IRequest<LoginDto> requestLogin(Context context, String account, String passWord);
        /**
         * Returns an IExcute of Long that wraps the stored account, rather than a plain value.
         */
        public abstract IExcute<Long> saveAccount(Context context, String token, String userId);
        public abstract String getLastAccount(Context context);
        public abstract void setLastAccount(Context context, String account);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        //登录
        public abstract void login(String account, String passWord);
        public abstract void finishSplash();
        /**
         * This presenter form of getLastAccount takes no Context, unlike the model's version,
         * which needs one.
         */
        public abstract String getLastAccount();
    }
}
