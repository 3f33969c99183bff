/*
 * Model for the checkout (balance) page. It passes each request to the shopcart service injected
 * under "/httpservice/shopcart" and returns that service's IRequest as it is, so callers attach
 * their own callbacks. shopcartService must be injected before requestBalance or requestPostOrder
 * is called.
 */
package com.zalnenix.zz.mall.model;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.zz.dto.shopcart.HttpBalanceDto;
import com.zalnenix.zz.dto.shopcart.HttpResultDto;
import com.zalnenix.zz.mall.contract.MallBalanceContract;
import com.zalnenix.zz.service.shopcartservice.ShopcartService;

public class MallBalanceModel extends MallBalanceContract.Model {
    /**
     * Releases the service on teardown; the null check covers a model whose injection never ran.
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
    public IRequest<HttpBalanceDto> requestBalance(Action action) {
        return shopcartService.getBalance(action);
    }

    @Override
    public IRequest<HttpResultDto> requestPostOrder(Action action, String addressId) {
        return shopcartService.postOrder(action, addressId);
    }

    @Override
    public boolean initIOC() {
        return true;
    }
}
