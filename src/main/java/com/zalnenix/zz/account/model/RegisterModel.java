/*
 * Backs RegisterContract.Model by passing the SMS-code and registration requests straight to an
 * AccountService injected from /httpservice/account. destory releases that service only when it
 * was set.
 */
package com.zalnenix.zz.account.model;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.zz.account.contract.RegisterContract;
import com.zalnenix.zz.dto.account.SmsCodeDto;
import com.zalnenix.zz.service.accountservice.AccountService;

public class RegisterModel extends RegisterContract.Model {
    @Autowired(name = "/httpservice/account")
    public AccountService accountService;

    @Override
    public boolean initIOC() {
        return true;
    }

    @Override
    protected void destory() {
        if (accountService != null) {
            accountService.destroy();
        }
    }

    @Override
    public IRequest<SmsCodeDto> requestSmsCode(Context context, String mobile) {
        // Sends the type string register here, where ConfirmMobileModel sends candidate for its
        // SMS code.
        return accountService.getCode(context,mobile,"register");
    }

    @Override
    public IRequest<Object> requestRegister(Context context, String mobile,
                                            String code, String password,
                                            String inviteCode) {
        // Passes the arguments through in the same order, with no checks here, and returns the
        // service's IRequest unchanged.
        return accountService.register(context, mobile, code, password, inviteCode);
    }
}
