/*
 * Declares the view, model and presenter roles for the mobile-confirmation screen. The presenter
 * asks the model for an SMS code, a confirmation or the current confirmation info. It reports
 * countdown text and the fetched info back to the view.
 */
package com.zalnenix.zz.account.contract;

import android.content.Context;

import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.commonmodule.app.base.mvp.BaseModel;
import com.zalnenix.commonmodule.app.base.mvp.BasePresenter;
import com.zalnenix.commonmodule.app.base.mvp.BaseView;
import com.zalnenix.zz.dto.account.HttpConfirmInfoDto;
import com.zalnenix.zz.dto.account.SmsCodeDto;

public interface ConfirmMobileContract {
    /**
     * countDownProgress receives the text to show and whether the countdown has ended. setLayout
     * receives the fetched confirmation info.
     */
    interface View extends BaseView{
        //倒计时进度
        void countDownProgress(String str, boolean isFinish);
        void setLayout(HttpConfirmInfoDto info);
    }

    /**
     * requestConfirm and requestConfirmInfo take an Action callback, while requestSmsCode takes a
     * Context.
     */
    abstract class Model extends BaseModel{
        //请求验证码
        public abstract IRequest<SmsCodeDto> requestSmsCode(Context context, String mobile);
        //认证信息
        public abstract IRequest<Object> requestConfirm(Action callback, String name,String code);
        //请求认证信息
        public abstract IRequest<HttpConfirmInfoDto> requestConfirmInfo(Action callback);
    }
    /**
     * confirm takes only a name and a code. The mobile number is passed only to getCode.
     */
    abstract class Presenter extends BasePresenter<View, Model>{
        //请求手机验证码
        public abstract void getCode(String mobile);
        //认证信息
        public abstract void confirm(String name,String code);
    }
}
