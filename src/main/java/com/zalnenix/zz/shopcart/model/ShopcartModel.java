/*
 * Model for the shopping-cart screen. Each request method hands its Action and arguments straight
 * to the injected ShopcartService and returns the resulting IRequest, leaving callbacks and
 * subscription to the presenter. The service comes from the ARouter path "/httpservice/shopcart"
 * and must be injected before any request is made.
 */
package com.zalnenix.zz.shopcart.model;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.zz.dto.shopcart.HttpAddShopcartDto;
import com.zalnenix.zz.dto.shopcart.HttpPostBalanceSelectDto;
import com.zalnenix.zz.dto.shopcart.HttpResultDto;
import com.zalnenix.zz.dto.shopcart.HttpShopcartInfoDto;
import com.zalnenix.zz.service.shopcartservice.ShopcartService;
import com.zalnenix.zz.shopcart.contract.ShopcartContract;

public class ShopcartModel extends ShopcartContract.Model{

    @Autowired(name = "/httpservice/shopcart")
    public ShopcartService shopcartService;

    /**
     * The null check lets teardown run even when injection never happened.
     */
    @Override
    protected void destory() {
        if (shopcartService != null) {
            shopcartService.destroy();
        }
    }

    @Override
    public IRequest<HttpShopcartInfoDto> requestShopcartInfo(Action action) {
        return shopcartService.getShopcartInfo(action);
    }

    @Override
    public IRequest<HttpResultDto> requestBalance(Action action, String checkedGoods) {
        return shopcartService.postBalance(action, checkedGoods);
    }

    @Override
    public IRequest<HttpPostBalanceSelectDto> requestSelect(Action action, String checkedGoods) {
        return shopcartService.postBalanceSelect(action, checkedGoods);
    }

    /**
     * number goes to addShopcart unchanged; the presenter then shows the quantity the server sends
     * back, not this value.
     */
    @Override
    public IRequest<HttpAddShopcartDto> requestAddShopcart(Action action, int number) {
        return shopcartService.addShopcart(action, number);
    }

    @Override
    public boolean initIOC() {
        return true;
    }
}
