/*
 * Supplies the feedback list by passing the caller's Action to TabsService.requestFeedback through
 * rootService and returning the resulting IRequest. rootService comes from ARouter injection and
 * must be set before requestFeedbackList is called. destory calls destroy on it only when it is
 * non-null.
 */
package com.zalnenix.zz.app.model;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.zz.app.contract.FeedbackContract;
import com.zalnenix.zz.dto.app.HttpFeedbackDto;
import com.zalnenix.zz.service.tabsservice.TabsService;

public class FeedbackModel extends FeedbackContract.Model {
    @Autowired(name = "/httpservice/tabs")
    public TabsService rootService;

    @Override
    public IRequest<HttpFeedbackDto> requestFeedbackList(Action data) {
        return rootService.requestFeedback(data);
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
}
