/*
 * Runs mall searches for the search screen. It passes the caller's Action and keyword to
 * requestMallSearch on the TabsService held in rootService, and returns the resulting IRequest.
 * ARouter injection must set rootService before doSearch runs, and destory releases it when
 * present.
 */
package com.zalnenix.zz.app.model;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.zz.app.contract.SearchContract;
import com.zalnenix.zz.dto.app.SearchMallDataDto;
import com.zalnenix.zz.service.tabsservice.TabsService;

import java.util.List;

public class SearchModel extends SearchContract.Model {
    @Autowired(name = "/httpservice/tabs")
    public TabsService rootService;

    @Override
    public IRequest<SearchMallDataDto> doSearch(Action action, String keyword) {
        return rootService.requestMallSearch(action,keyword);
    }

    @Override
    protected void destory() {
        if (rootService != null) {
            rootService.destroy();
        }
    }

    @Override
    public boolean initIOC() {
        return true;
    }

    @Override
    public List<String> getSearchHistory() {
        return null;
    }

    @Override
    public void putSearchHistory(String keyword) {

    }

    @Override
    public void removeSearchHistory() {

    }
}
