/*
 * Does the splash screen's startup data work across four injected services. It requests root data
 * from TabsService and checks login state and the user id through AccountDaoService. It saves
 * actions through ActionDaoService, and saves tabs, update and splash data through
 * SharedPrefrenceService. Every data method first checks that its service field is non-null and
 * throws a NullPointerException with a message otherwise, then delegates and returns the service's
 * result unchanged. destory releases each non-null service.
 */
package com.zalnenix.zz.app.model;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.zalnenix.basereslib.database.IExcute;
import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.zz.app.contract.SplashContract;
import com.zalnenix.zz.dto.app.HttpRootDto;
import com.zalnenix.zz.dto.app.SplashDto;
import com.zalnenix.zz.dto.app.UpdateDto;
import com.zalnenix.zz.dto.tabs.TabDto;
import com.zalnenix.zz.service.daoservice.AccountDaoService;
import com.zalnenix.zz.service.daoservice.ActionDaoService;
import com.zalnenix.zz.service.sharedservice.SharedPrefrenceService;
import com.zalnenix.zz.service.tabsservice.TabsService;

import java.util.List;

public class SplashModel extends SplashContract.Model {
    /**
     * Backs saveTabsData, saveUpdateData and saveSplashData, which return a long straight from
     * this service.
     */
    @Autowired(name = "/spservice/sharedprefrences")
    public SharedPrefrenceService sharedPrefrenceService;

    @Autowired(name = "/httpservice/tabs")
    public TabsService rootService;

    /**
     * Backs saveActions.
     */
    @Autowired(name = "/daoservice/action")
    public ActionDaoService actionDaoService;

    /**
     * Backs both isLogin and getUserId.
     */
    @Autowired(name = "/daoservice/account")
    public AccountDaoService accountDaoService;

    @Override
    protected void destory() {
        // Each service is checked on its own, so one missing field does not stop the rest from
        // being released.
        if (sharedPrefrenceService != null) {
            sharedPrefrenceService.destroy();
        }

        if (actionDaoService != null) {
            actionDaoService.destroy();
        }

        if (accountDaoService != null) {
            accountDaoService.destroy();
        }

        if (rootService != null) {
            rootService.destroy();
        }
    }

    @Override
    public IRequest<HttpRootDto> requestRoot() {
        // The explicit check makes a missing injection fail here with a readable message instead
        // of deep inside a caller.
        if (rootService == null) {
            throw new NullPointerException("TabsService is null !!!");
        }

        return rootService.requestRoot();
    }

    @Override
    public IExcute<Boolean> isLogin(Context context) {
        if (accountDaoService == null) {
            throw new NullPointerException("AccountDaoService is null !!!");
        }
        return accountDaoService.isLogin(context);
    }

    @Override
    public IExcute<Long[]> saveActions(Context context, List<Action> actions) {
        if (actionDaoService == null) {
            throw new NullPointerException("AccountDaoService is null !!!");
        }

        return actionDaoService.setActions(context, actions);
    }

    @Override
    public long saveTabsData(Context context, List<TabDto> tabs) {
        if (sharedPrefrenceService == null) {
            throw new NullPointerException("sharedPrefrenceService is null !!!");
        }

        return sharedPrefrenceService.saveTabsData(context, tabs);
    }

    @Override
    public long saveUpdateData(Context context, UpdateDto update) {
        if (sharedPrefrenceService == null) {
            throw new NullPointerException("sharedPrefrenceService is null !!!");
        }

        return sharedPrefrenceService.saveUpdateData(context, update);
    }

    @Override
    public long saveSplashData(Context context, SplashDto splashDto) {
        if (sharedPrefrenceService == null) {
            throw new NullPointerException("sharedPrefrenceService is null !!!");
        }

        return sharedPrefrenceService.saveSplashData(context, splashDto);
    }

    @Override
    public String getUserId(Context context) {
        if (accountDaoService == null) {
            throw new NullPointerException("AccountDaoService is null !!!");
        }
        return accountDaoService.getLoginUserIdSync(context);
    }

    @Override
    public boolean initIOC() {
        return true;
    }
}
