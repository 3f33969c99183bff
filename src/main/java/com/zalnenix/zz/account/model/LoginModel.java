/*
 * Backs the login flow with three injected services. The HTTP login goes to AccountService, the
 * logged-in token and user id go to AccountDaoService, and the last account name is kept through
 * SharedPrefrenceService. The methods call their service with no null check, so the matching field
 * must be injected first. destory releases whichever services are present.
 */
package com.zalnenix.zz.account.model;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.zalnenix.basereslib.database.IExcute;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.zz.account.contract.LoginContract;
import com.zalnenix.zz.dto.account.AccountDto;
import com.zalnenix.zz.dto.account.LoginDto;
import com.zalnenix.zz.service.accountservice.AccountService;
import com.zalnenix.zz.service.daoservice.AccountDaoService;
import com.zalnenix.zz.service.sharedservice.SharedPrefrenceService;

public class LoginModel extends LoginContract.Model {
    @Autowired(name = "/httpservice/account")
    public AccountService accountService;
    @Autowired(name = "/daoservice/account")
    public AccountDaoService accountDaoService;
    @Autowired(name = "/spservice/sharedprefrences")
    public SharedPrefrenceService sharedPrefrenceService;


    @Override
    public boolean initIOC() {
        return true;
    }

    /**
     * Each service is checked for null on its own, so one missing injection does not stop the
     * others from being destroyed.
     */
    @Override
    protected void destory() {
        if (accountService != null) {
            accountService.destroy();
        }
        if (accountDaoService != null) {
            accountDaoService.destroy();
        }
        if (sharedPrefrenceService != null) {
            sharedPrefrenceService.destroy();
        }
    }

    @Override
    public String getLastAccount(Context context) {
        return sharedPrefrenceService.getLastAccount(context);
    }

    @Override
    public void setLastAccount(Context context, String account) {
        sharedPrefrenceService.saveLastAccount(context, account);
    }

    @Override
    public IRequest<LoginDto> requestLogin(Context context, String account, String passWord) {
        return accountService.login(context, account, passWord);
    }

    @Override
    public IExcute<Long> saveAccount(Context context, String token, String userId) {
        // Builds a new AccountDto marked as logged in. For example, token abc and userId 42 give
        // one dto holding both values with isLogin set to true.
        AccountDto accountDto = new AccountDto();
        accountDto.token = token;
        accountDto.userId = userId;
        accountDto.isLogin = true;
        // Returns the DAO's IExcute as is, and the caller receives the Long result through it.
        return accountDaoService.setAccount(context, accountDto);
    }
}
