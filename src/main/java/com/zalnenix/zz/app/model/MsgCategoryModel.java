/*
 * Fetches message categories by passing the caller's Action to TabsService.requestMsgCategory
 * through rootService and returning the resulting IRequest. rootService is set by ARouter
 * injection and must be present before the request runs. destory releases it only when non-null.
 */
package com.zalnenix.zz.app.model;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.zz.app.contract.MsgCategoryContract;
import com.zalnenix.zz.dto.tabs.HttpMessageCategoryDto;
import com.zalnenix.zz.service.tabsservice.TabsService;

public class MsgCategoryModel extends MsgCategoryContract.Model {
    @Autowired(name = "/httpservice/tabs")
    public TabsService rootService;

    @Override
    protected void destory() {
        if (rootService != null) {
            rootService.destroy();
        }
    }

    @Override
    public IRequest<HttpMessageCategoryDto> requestMessageCategory(Action data) {
        return rootService.requestMsgCategory(data);
    }

    @Override
    public boolean initIOC() {
        return true;
    }
}
