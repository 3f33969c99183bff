/*
 * Builds the account HTTP calls. Each method either looks up an Action by its rel string through
 * the ActionDaoService obtained from ARouter, or takes one from the caller. It then fills a form
 * map and passes both to Http2Service.doHttp, which chooses the verb from the Action and returns
 * the IRequest. Every password field is sent as the result of Md5Util.getMD5StringSalt with
 * MD5_SALT, never as the raw value. No state is kept between calls.
 */
package com.zalnenix.zz.remote.accountservice;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.basereslib.utils.security.Md5Util;
import com.zalnenix.zz.dto.account.HttpConfirmInfoDto;
import com.zalnenix.zz.dto.account.LoginDto;
import com.zalnenix.zz.dto.account.SmsCodeDto;
import com.zalnenix.zz.dto.common.HttpListDto;
import com.zalnenix.zz.dto.tabs.HttpUserCenterDto;
import com.zalnenix.zz.dto.tabs.HttpUserInfoDto;
import com.zalnenix.zz.remote.http.Http2Service;
import com.zalnenix.zz.service.accountservice.AccountService;
import com.zalnenix.zz.service.daoservice.ActionDaoService;

import java.util.Map;

/**
 * Registered with ARouter under this path, so callers obtain the instance by navigating to it, the
 * same way the methods below fetch the DAO service.
 */
@Route(path = "/httpservice/account", name = "账号信息服务")
public class AccountServiceImpl implements AccountService {

    //密码加密用的盐值
    private static final String MD5_SALT = "YOUR_MD5_SALT";

    @Override
    public void init(Context context) {

    }

    @Override
    public void destroy() {

    }

    @Override
    public IRequest<SmsCodeDto> getCode(Context context, String phone, String type) {
        //sys.getCode		发送短信验证码
        Action action = ((ActionDaoService) ARouter.getInstance().build("/daoservice/action").navigation()).findActionByRelSync(context, "sys.getCode");
        // The rel lookup runs synchronously on each call, and the rel must exist in the action
        // store because doHttp reads action.method straight away.
        Map<String, String> map = new ArrayMap<>();
        map.put("mobile", phone);
        map.put("type", type);
        // The map is sent with a null body, so for every verb it first passes through
        // setParams2Map, where keys can be folded into the Action's query string.
        return Http2Service.doHttp(SmsCodeDto.class, action, map, null);
    }

    @Override
    public IRequest<Object> register(final Context context, String memberName, String mobile, String smsCode, String password) {
        //sys.register		注册
        Action action = ((ActionDaoService) ARouter.getInstance().build("/daoservice/action").navigation()).findActionByRelSync(context, "sys.register");
        Map<String, String> map = new ArrayMap<>();
        map.put("nickname", memberName);
        map.put("mobile", mobile);
        // Both fields are hashed from the same password argument, so they always match; checking
        // that the user typed the password twice is up to the caller.
        map.put("password", Md5Util.getMD5StringSalt(password, MD5_SALT));
        map.put("confirmPwd", Md5Util.getMD5StringSalt(password, MD5_SALT));
        map.put("smsCode", smsCode);
        return Http2Service.doHttp(Object.class, action, map, null);
    }

    @Override
    public IRequest<Object> findPWD(Context context, String mobile, String smsCode, String newPwd) {
        // Resets the password with an SMS code instead of the old password; the new and confirm
        // fields again come from one argument.
        Action action = ((ActionDaoService) ARouter.getInstance().build("/daoservice/action").navigation()).findActionByRelSync(context, "sys.findPassWord");
        Map<String, String> map = new ArrayMap<>();
        map.put("mobile", mobile);
        map.put("newPassword", Md5Util.getMD5StringSalt(newPwd, MD5_SALT));
        map.put("confirmPwd", Md5Util.getMD5StringSalt(newPwd, MD5_SALT));
        map.put("smsCode", smsCode);
        return Http2Service.doHttp(Object.class, action, map, null);
    }

    @Override
    public IRequest<Object> modifyPwd(Action action, String oldPwd, String newPwd, String confirmPwd) {
        Map<String, String> map = new ArrayMap<>();
        // Unlike register, the three passwords are hashed separately, so the confirm and new
        // hashes are equal only when the raw inputs are.
        map.put("oldPassword", Md5Util.getMD5StringSalt(oldPwd, MD5_SALT));
        map.put("newPassword", Md5Util.getMD5StringSalt(newPwd, MD5_SALT));
        map.put("confirmPwd", Md5Util.getMD5StringSalt(confirmPwd, MD5_SALT));
        return Http2Service.doHttp(Object.class, action, map, null);
    }

    @Override
    public IRequest<LoginDto> login(final Context context, String account, String password) {
        //sys.login		登录
        Action action = ((ActionDaoService) ARouter.getInstance().build("/daoservice/action").navigation()).findActionByRelSync(context, "sys.login");
        Map<String, String> map = new ArrayMap<>();
        map.put("username", account);
        map.put("password", Md5Util.getMD5StringSalt(password, MD5_SALT));
        return Http2Service.doHttp(LoginDto.class, action, map, null);
    }

    @Override
    public IRequest<Object> logout(Context context) {
        //sys.logout		退出登录
        Action action = ((ActionDaoService) ARouter.getInstance().build("/daoservice/action").navigation()).findActionByRelSync(context, "sys.logout");
        // No form fields are sent; the reply is parsed with LoginDto.class, and the raw IRequest
        // cast lets it be returned as IRequest<Object>.
        return (IRequest) Http2Service.doHttp(LoginDto.class, action, null, null);
    }

    /**
     * The getters that take an Action send no params, so the request carries only what the
     * Action's href and params string hold.
     */
    @Override
    public IRequest<HttpUserCenterDto> getUserCenter(Action action) {
        //获取个人中心信息
        return Http2Service.doHttp(HttpUserCenterDto.class, action, null, null);
    }

    @Override
    public IRequest<HttpListDto> getConfirmList(Action action) {
        return Http2Service.doHttp(HttpListDto.class, action, null, null);
    }

    @Override
    public IRequest<HttpUserInfoDto> getUserInfo(Action action) {
        return Http2Service.doHttp(HttpUserInfoDto.class, action, null, null);
    }

    @Override
    public IRequest<HttpConfirmInfoDto> getCertCenterInfo(Action action) {
        return Http2Service.doHttp(HttpConfirmInfoDto.class, action, null, null);
    }

    @Override
    public IRequest<Object> postModifyUserInfo(Action action, Map<String, String> map) {
        // Caller keys that also appear in the href query overwrite those query values and are
        // dropped from the form map by setParams2Map.
        return Http2Service.doHttp(Object.class, action, map, null);
    }

    @Override
    public IRequest<Object> confirm(Action action, String vipMobile, String smsCode) {
        Map<String, String> map = new ArrayMap<>();
        map.put("vipMobile", vipMobile);
        map.put("smsCode", smsCode);
        // Parses the reply as HttpConfirmInfoDto, while the raw cast returns it typed as
        // IRequest<Object>.
        return (IRequest) Http2Service.doHttp(HttpConfirmInfoDto.class, action, map, null);
    }

}
