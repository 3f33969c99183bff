/*
 * Declares the registration screen's roles. The presenter requests an SMS code and submits the
 * registration. The model sends those two requests. The view shows countdown text, with a flag
 * that says when the countdown has finished.
 */
package com.zalnenix.zz.account.contract;

import android.content.Context;

import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.commonmodule.app.base.mvp.BaseModel;
import com.zalnenix.commonmodule.app.base.mvp.BasePresenter;
import com.zalnenix.commonmodule.app.base.mvp.BaseView;
import com.zalnenix.zz.dto.account.SmsCodeDto;

public interface RegisterContract {
    interface View extends BaseView{
        //倒计时进度
        void countDownProgress(String str, boolean isFinish);

    }

    /**
     * requestRegister takes four strings besides the Context. The presenter's register takes six,
     * including confirmPassword and nickname, which this model call has no parameter for.
     */
    abstract class Model extends BaseModel{
        //请求验证码
        public abstract IRequest<SmsCodeDto> requestSmsCode(Context context, String mobile);

        //注册请求
        public abstract IRequest<Object> requestRegister(Context context, String mobile, String code,
                                                         String password, String inviteCode);
    }
    /**
     * register takes password and confirmPassword separately, while requestRegister accepts only
     * one password.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        //请求手机验证码
        public abstract void getCode(String mobile);
        //注册请求
        public abstract void register(String mobile,
                                              String code,
                                              String password,
                                              String confirmPassword,
                                              String recommand,
                                              String nickname);
    }
}
