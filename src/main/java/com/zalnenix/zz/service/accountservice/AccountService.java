/*
 * Declares the account network service: SMS code, registration, login, password reset, logout,
 * profile, certification and user-center calls. Each call returns an IRequest typed with the DTO
 * expected back, or Object where no typed result is declared. The methods through logout take a
 * Context plus raw credentials. The later ones take an Action instead; an Action can be looked up
 * by its rel string through ActionDaoService.
 */
package com.zalnenix.zz.service.accountservice;

import android.content.Context;

import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.zz.dto.account.HttpConfirmInfoDto;
import com.zalnenix.zz.dto.account.LoginDto;
import com.zalnenix.zz.dto.account.SmsCodeDto;
import com.zalnenix.zz.dto.common.HttpListDto;
import com.zalnenix.zz.dto.tabs.HttpUserCenterDto;
import com.zalnenix.zz.dto.tabs.HttpUserInfoDto;
import com.zalnenix.zz.service.base.BaseService;

import java.util.Map;

public interface AccountService extends BaseService {

    IRequest<SmsCodeDto> getCode(Context context, String type, String phone);

    IRequest<Object> register(Context context, String phone, String smsCode, String AuthCode, String psd);
    
    IRequest<LoginDto> login(Context context, String phone, String psd);

    /**
     * The new password and its confirmation are passed separately, so this interface leaves the
     * check that they match to the implementation or the caller.
     */
    IRequest<Object> findPWD(Context context, String newPwd, String confirmPwd, String phone);

    IRequest<Object> logout(Context context);

    /**
     * Takes an Action rather than a Context, like every method below it.
     */
    IRequest<Object> modifyPwd(Action action, String oldPWD, String newPWD, String conformPwd);

    IRequest<HttpUserInfoDto> getUserInfo(Action action);

    IRequest<Object> postModifyUserInfo(Action action, Map<String, String> params);

    IRequest<HttpConfirmInfoDto> getCertCenterInfo(Action action);

    IRequest<HttpListDto> getConfirmList(Action action);

    IRequest<Object> confirm(Action action, String ImgType, String path);

    IRequest<HttpUserCenterDto> getUserCenter(Action action);
}
