/*
 * Fetches the message list by passing the caller's Action to TabsService.requestMsgList on
 * rootService and returning the IRequest it gives back. ARouter injection must set rootService
 * before requestMessage runs. destory releases the service when it is present.
 */
package com.zalnenix.zz.app.model;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.zz.app.contract.MsgContract;
import com.zalnenix.zz.dto.tabs.HttpMessageDto;
import com.zalnenix.zz.service.tabsservice.TabsService;

public class MsgModel extends MsgContract.Model {
    @Autowired(name = "/httpservice/tabs")
    public TabsService rootService;

    @Override
    protected void destory() {
        if (rootService != null) {
            rootService.destroy();
        }
    }

    @Override
    public IRequest<HttpMessageDto> requestMessage(Action data) {
        return rootService.requestMsgList(data);
    }

    @Override
    public boolean initIOC() {
        return true;
    }
}
