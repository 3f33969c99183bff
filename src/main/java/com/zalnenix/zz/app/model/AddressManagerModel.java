/*
 * Serves the address manager screen's list, delete and set-default requests. Each method passes
 * the caller's Action straight to the matching TabsService call on rootService and returns that
 * call's IRequest unchanged. rootService is filled by ARouter injection, which must happen before
 * any request method runs. destory releases the service.
 */
package com.zalnenix.zz.app.model;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.zz.app.contract.AddressManagerContract;
import com.zalnenix.zz.dto.common.HttpListDto;
import com.zalnenix.zz.service.tabsservice.TabsService;

public class AddressManagerModel extends AddressManagerContract.Model {
    /**
     * Set from this route at injection time; the request methods dereference it directly, while
     * destory tolerates null.
     */
    @Autowired(name = "/httpservice/tabs")
    public TabsService rootService;

    @Override
    public IRequest<HttpListDto> requestAddressList(Action data) {
        return rootService.requestAddressList(data);
    }

    @Override
    public IRequest<Object> requestDelete(Action data) {
        return rootService.requestAddressDelete(data);
    }

    @Override
    public IRequest<Object> requestDetault(Action data) {
        return rootService.requestAddressDefault(data);
    }

    @Override
    protected void destory() {
        // Skips the release when injection never set the field.
        if (rootService != null) {
            rootService.destroy();
        }
    }

    @Override
    public boolean initIOC() {
        return true;
    }
}
