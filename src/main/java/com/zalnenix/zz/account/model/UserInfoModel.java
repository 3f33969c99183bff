/*
 * Backs UserInfoContract.Model by passing the profile fetch and the profile update straight to the
 * injected AccountService. Each method returns the service's IRequest unchanged.
 */
package com.zalnenix.zz.account.model;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.zz.account.contract.UserInfoContract;
import com.zalnenix.zz.dto.tabs.HttpUserInfoDto;
import com.zalnenix.zz.service.accountservice.AccountService;

import java.util.Map;

public class UserInfoModel extends UserInfoContract.Model {

	/**
	 * Stays null until injection runs, and both request methods use it with no null check.
	 */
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
	public IRequest<HttpUserInfoDto> requestUserInfo(Context context, Action callback) {
		return accountService.getUserInfo(callback);
	}

	@Override
	public IRequest<Object> requestPostUserInfo(Context context, Action callback, Map<String, String> map) {
		// Hands the field map and callback to postModifyUserInfo without reading or changing the
		// map here.
		return accountService.postModifyUserInfo(callback,map);
	}
}
