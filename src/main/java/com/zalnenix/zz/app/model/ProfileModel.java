/*
 * Backs the profile screen with four operations. It fetches user-center data and logs out through
 * AccountService, saves a UserDto through UserDaoService, and requests root data for updates
 * through TabsService. ARouter injection fills the service fields, and each method forwards to one
 * service and returns its IRequest or IExcute. destory calls destroy on the user DAO, account and
 * tabs services, each only when non-null.
 */
package com.zalnenix.zz.app.model;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.zalnenix.basereslib.database.IExcute;
import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.zz.app.contract.ProfileContract;
import com.zalnenix.zz.dto.account.UserDto;
import com.zalnenix.zz.dto.app.HttpRootDto;
import com.zalnenix.zz.dto.tabs.HttpUserCenterDto;
import com.zalnenix.zz.service.accountservice.AccountService;
import com.zalnenix.zz.service.daoservice.UserDaoService;
import com.zalnenix.zz.service.sharedservice.SharedPrefrenceService;
import com.zalnenix.zz.service.tabsservice.TabsService;

public class ProfileModel extends ProfileContract.Model {
    @Autowired(name = "/httpservice/account")
    public AccountService accountService;

    @Autowired(name = "/daoservice/user")
    public UserDaoService userDaoService;

    @Autowired(name = "/spservice/sharedprefrences")
    public SharedPrefrenceService sharedPrefrenceService;

    @Autowired(name = "/httpservice/tabs")
    public TabsService rootService;

    @Override
    protected void destory() {
        // Each service is checked separately, so a null one does not block releasing the others.
        if (userDaoService != null) {
            userDaoService.destroy();
        }

        if (accountService != null) {
            accountService.destroy();
        }

        if (rootService != null) {
            rootService.destroy();
        }
    }

    @Override
    public IRequest<HttpUserCenterDto> requestUserInfo(Action data) {
        return accountService.getUserCenter(data);
    }

    @Override
    public IExcute<Long> saveUser(Context context, UserDto userDto) {
        return userDaoService.setUser(context, userDto);
    }

    @Override
    public IRequest<Object> logout(Context context) {
        return accountService.logout(context);
    }

    @Override
    public IRequest<HttpRootDto> requestUpdate() {
        if (rootService == null) {
            throw new NullPointerException("TabsService is null !!!");
        }

        // Issues the same root request that SplashModel.requestRoot sends, here used to get update
        // information.
        return rootService.requestRoot();
    }

    @Override
    public boolean initIOC() {
        return true;
    }
}
