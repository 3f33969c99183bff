/*
 * Shopcart-page model that maps its four requests (cart info, settle, select and quantity change)
 * onto the shopcart service injected from "/httpservice/shopcart". It returns each IRequest for
 * the caller to subscribe to, so injection must have run before the first request.
 */
package com.zalnenix.zz.mall.model;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.zz.dto.shopcart.HttpAddShopcartDto;
import com.zalnenix.zz.dto.shopcart.HttpPostBalanceSelectDto;
import com.zalnenix.zz.dto.shopcart.HttpResultDto;
import com.zalnenix.zz.dto.shopcart.HttpShopcartInfoDto;
import com.zalnenix.zz.mall.contract.MallShopcartContract;
import com.zalnenix.zz.service.shopcartservice.ShopcartService;

public class MallShopcartModel extends MallShopcartContract.Model {
    /**
     * Destroys the service if present, so a model that was never injected tears down without
     * error.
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
    public boolean initIOC() {
        return true;
    }

    @Override
    public IRequest<HttpShopcartInfoDto> requestShopcartInfo(Action action) {
        return shopcartService.getShopcartInfo(action);
    }

    /**
     * ids is forwarded as a single String to postBalance, and requestSelect passes the same kind
     * of value to postBalanceSelect.
     */
    @Override
    public IRequest<HttpResultDto> requestBalance(Action action, String ids) {
        return shopcartService.postBalance(action, ids);
    }

    @Override
    public IRequest<HttpPostBalanceSelectDto> requestSelect(Action action, String ids) {
        return shopcartService.postBalanceSelect(action, ids);
    }

    @Override
    public IRequest<HttpAddShopcartDto> requestAddShopcart(Action action, int number) {
        return shopcartService.addShopcart(action, number);
    }
}
