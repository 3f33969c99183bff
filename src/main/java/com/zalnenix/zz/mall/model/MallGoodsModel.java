/*
 * Goods-list model that passes cart-quantity and want-buy requests to the shopcart service
 * injected from "/httpservice/shopcart", returning the IRequest for the caller to subscribe to.
 * Injection has to run first.
 */
package com.zalnenix.zz.mall.model;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.zz.dto.shopcart.HttpAddShopcartDto;
import com.zalnenix.zz.mall.contract.MallGoodsContract;
import com.zalnenix.zz.service.shopcartservice.ShopcartService;

public class MallGoodsModel extends MallGoodsContract.Model {
    @Override
    protected void destory() {
        if (shopcartService != null) {
            shopcartService.destroy();
        }
    }

    @Autowired(name = "/httpservice/shopcart")
    public ShopcartService shopcartService;

    /**
     * number is passed on unchecked; the 1 to 50 range check lives in MallGoodsPresenter.wantToBuy
     * and covers only requestWantBuy.
     */
    @Override
    public IRequest<HttpAddShopcartDto> requestAddShopcart(Action action, int number) {
        return shopcartService.addShopcart(action, number);
    }

    @Override
    public IRequest<Object> requestWantBuy(Action action, int number) {
        return shopcartService.postWantBuy(action, number);
    }

    @Override
    public boolean initIOC() {
        return true;
    }
}
