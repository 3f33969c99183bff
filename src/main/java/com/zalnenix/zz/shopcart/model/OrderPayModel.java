/*
 * Model for the order-payment screen. It forwards each payment request to the injected
 * ShopcartService and returns the IRequest as it is, leaving callbacks and subscription to the
 * presenter. The ARouter injector fills the service field from "/httpservice/shopcart", so the
 * field must be set before any request method runs.
 */
package com.zalnenix.zz.shopcart.model;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.zz.dto.shopcart.HttpOrderPreparePayDto;
import com.zalnenix.zz.dto.shopcart.HttpResultDto;
import com.zalnenix.zz.service.shopcartservice.ShopcartService;
import com.zalnenix.zz.shopcart.contract.OrderPayContract;

public class OrderPayModel extends OrderPayContract.Model {

    @Autowired(name = "/httpservice/shopcart")
    public ShopcartService shopcartService;

    /**
     * Releases the service only when injection set it, so tearing down a model that was never
     * injected does nothing.
     */
    @Override
    protected void destory() {
        if (shopcartService != null) {
            shopcartService.destroy();
        }
    }

    @Override
    public IRequest<HttpResultDto> requestPayString(Action action, String paymentChannel) {
        return shopcartService.getPayString(action, paymentChannel);
    }

    @Override
    public IRequest<HttpOrderPreparePayDto> requestPreparePay(Action action) {
        return shopcartService.getPreparePay(action);
    }

    @Override
    public IRequest<HttpResultDto> requestPayResult(Action action, boolean success) {
        return shopcartService.postPayResult(action, success);
    }

    @Override
    public boolean initIOC() {
        return true;
    }
}
