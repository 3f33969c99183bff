/*
 * Reads stored tab and update data and saves update data for the main tabs screen. Every read and
 * write goes through the SharedPrefrenceService held in sharedPrefrenceService. A TabsService also
 * sits in rootService; it is released in destory and is called nowhere else here. ARouter
 * injection fills both fields, and destory releases each one that is non-null.
 */
package com.zalnenix.zz.app.model;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.zalnenix.zz.app.contract.MainTabsContract;
import com.zalnenix.zz.dto.app.UpdateDto;
import com.zalnenix.zz.dto.tabs.TabDto;
import com.zalnenix.zz.service.sharedservice.SharedPrefrenceService;
import com.zalnenix.zz.service.tabsservice.TabsService;

import java.util.List;

public class MainTabsModel extends MainTabsContract.Model {
    @Autowired(name = "/spservice/sharedprefrences")
    public SharedPrefrenceService sharedPrefrenceService;

    @Autowired(name = "/httpservice/tabs")
    public TabsService rootService;

    @Override
    protected void destory() {
        // Each service is checked separately, so a missing one does not stop the other from being
        // released.
        if (sharedPrefrenceService != null) {
            sharedPrefrenceService.destroy();
        }

        if (rootService != null) {
            rootService.destroy();
        }
    }

    @Override
    public List<TabDto> getTabsData(Context context) {
        return sharedPrefrenceService.getTabsData(context);
    }

    @Override
    public UpdateDto getUpdateData(Context context) {
        return sharedPrefrenceService.getUpdateData(context);
    }

    @Override
    public long saveUpdateData(Context context, UpdateDto update) {
        // Fails early with a named message rather than a bare NullPointerException from inside the
        // call.
        if (sharedPrefrenceService == null) {
            throw new NullPointerException("sharedPrefrenceService is null !!!");
        }

        // The long returned by the service is handed back unchanged.
        return sharedPrefrenceService.saveUpdateData(context, update);
    }

    @Override
    public boolean initIOC() {
        return true;
    }
}
