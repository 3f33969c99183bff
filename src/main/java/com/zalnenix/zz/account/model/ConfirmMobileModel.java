/*
 * Backs ConfirmMobileContract.Model by passing each request straight to an AccountService that
 * ARouter injects. Each method returns the service's IRequest unchanged. destory releases the
 * service when it was set.
 */
package com.zalnenix.zz.account.model;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.zz.account.contract.ConfirmMobileContract;
import com.zalnenix.zz.dto.account.HttpConfirmInfoDto;
import com.zalnenix.zz.dto.account.SmsCodeDto;
import com.zalnenix.zz.service.accountservice.AccountService;

public class ConfirmMobileModel extends ConfirmMobileContract.Model {

    /**
     * Must be injected before any request method runs, because those methods call it with no null
     * check.
     */
    @Autowired(name = "/httpservice/account")
    public AccountService accountService;

    @Override
    public boolean initIOC() {
        return true;
    }

    @Override
    protected void destory() {
        // The null check lets teardown complete even if injection never happened.
        if (accountService != null)
            accountService.destroy();
    }


    @Override
    public IRequest<SmsCodeDto> requestSmsCode(Context context, String mobile) {
        // Tags this SMS-code request with the type string candidate, where RegisterModel sends
        // register.
        return accountService.getCode(context, mobile,"candidate");
    }

    @Override
    public IRequest<Object> requestConfirm(Action callback, String name, String code) {
        return accountService.confirm(callback,name,code);
    }

    @Override
    public IRequest<HttpConfirmInfoDto> requestConfirmInfo(Action callback) {
        return accountService.getCertCenterInfo(callback);
    }


}
