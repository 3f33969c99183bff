/*
 * Model for the order detail screen that forwards both requests to ShopcartService. The service
 * field carries an @Autowired path that the generated injector fills. initIOC returns true, and
 * destory releases the service.
 */
package com.zalnenix.zz.farm.model;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.zz.dto.shopcart.HttpOrderDetailDto;
import com.zalnenix.zz.dto.shopcart.HttpResultDto;
import com.zalnenix.zz.farm.contract.FarmOrderDetailContract;
import com.zalnenix.zz.service.shopcartservice.ShopcartService;

public class FarmOrderDetailModel extends FarmOrderDetailContract.Model {
    @Override
    protected void destory() {
        // The null check covers a model destroyed before the service was injected.
        if (shopcartService != null) {
            shopcartService.destroy();
        }
    }

    @Autowired(name = "/httpservice/shopcart")
    public ShopcartService shopcartService;

    @Override
    public IRequest<HttpOrderDetailDto> requestOrderDetail(Action action) {
        return shopcartService.getOrderDetail(action);
    }

    @Override
    public IRequest<HttpResultDto> requestOrderCancel(Action action) {
        return shopcartService.postCancelOrder(action);
    }

    @Override
    public boolean initIOC() {
        return true;
    }
}
