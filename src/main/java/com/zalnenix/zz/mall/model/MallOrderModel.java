/*
 * Order model with a single request that fetches the farm order through the shopcart service
 * injected from "/httpservice/shopcart".
 */
package com.zalnenix.zz.mall.model;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.zz.dto.shopcart.HttpFarmOrderDto;
import com.zalnenix.zz.mall.contract.MallOrderContract;
import com.zalnenix.zz.service.shopcartservice.ShopcartService;

public class MallOrderModel extends MallOrderContract.Model {
    @Override
    protected void destory() {
        if (shopcartService != null) {
            shopcartService.destroy();
        }
    }

    @Autowired(name = "/httpservice/shopcart")
    public ShopcartService shopcartService;

    /**
     * Despite its name, this request calls getFarmOrder and returns a HttpFarmOrderDto.
     */
    @Override
    public IRequest<HttpFarmOrderDto> requestOrderList(Action action) {
        return shopcartService.getFarmOrder(action);
    }

    @Override
    public boolean initIOC() {
        return true;
    }
}
