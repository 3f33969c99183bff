/*
 * Order-list model that turns list and cancel requests into calls on the shopcart service injected
 * from "/httpservice/shopcart", returning the IRequest unchanged. The order-list request and the
 * cancel request each take their endpoint from the Action they are given.
 */
package com.zalnenix.zz.mall.model;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.zz.dto.shopcart.HttpOrderListDto;
import com.zalnenix.zz.dto.shopcart.HttpResultDto;
import com.zalnenix.zz.mall.contract.MallOrderListContract;
import com.zalnenix.zz.service.shopcartservice.ShopcartService;

public class MallOrderListModel extends MallOrderListContract.Model {
    /**
     * Releases the shopcart service if injection set one; a model that was never injected is torn
     * down without error.
     */
    @Override
    protected void destory() {
        if (shopcartService != null) {
            shopcartService.destroy();
        }
    }

    @Autowired(name = "/httpservice/shopcart")
    public ShopcartService shopcartService;

    @Override
    public IRequest<HttpOrderListDto> requestOrderList(Action action) {
        return shopcartService.getOrderList(action);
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
