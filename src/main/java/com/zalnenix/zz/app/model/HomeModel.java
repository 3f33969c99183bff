/*
 * Provides home screen data by forwarding the caller's Action to TabsService.requestHome on the
 * injected rootService and returning its IRequest. ARouter injection must set rootService before
 * requestHome runs. destory releases the service when present.
 */
package com.zalnenix.zz.app.model;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.zz.app.contract.HomeContract;
import com.zalnenix.zz.dto.tabs.HttpHomeDto;
import com.zalnenix.zz.service.tabsservice.TabsService;

public class HomeModel extends HomeContract.Model {
    @Autowired(name = "/httpservice/tabs")
    public TabsService rootService;

    @Override
    protected void destory() {
        if (rootService != null) {
            rootService.destroy();
        }
    }

    @Override
    public IRequest<HttpHomeDto> requestHome(Action data) {
        return rootService.requestHome(data);
    }

    @Override
    public boolean initIOC() {
        return true;
    }
}
