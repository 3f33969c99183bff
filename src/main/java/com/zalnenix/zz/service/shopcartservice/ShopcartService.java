/*
 * Declares the shop cart, order, balance and payment requests. Every method takes an Action as its
 * first argument and returns an IRequest typed by the DTO of the reply.
 */
package com.zalnenix.zz.service.shopcartservice;

import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.zz.dto.common.HttpListDto;
import com.zalnenix.zz.dto.farm.FarmCategoryDto;
import com.zalnenix.zz.dto.shopcart.HttpAddShopcartDto;
import com.zalnenix.zz.dto.shopcart.HttpBalanceDto;
import com.zalnenix.zz.dto.shopcart.HttpFarmOrderDto;
import com.zalnenix.zz.dto.shopcart.HttpOrderDetailDto;
import com.zalnenix.zz.dto.shopcart.HttpOrderListDto;
import com.zalnenix.zz.dto.shopcart.HttpOrderPreparePayDto;
import com.zalnenix.zz.dto.shopcart.HttpPostBalanceSelectDto;
import com.zalnenix.zz.dto.shopcart.HttpResultDto;
import com.zalnenix.zz.dto.shopcart.HttpShopcartInfoDto;
import com.zalnenix.zz.service.base.BaseService;

public interface ShopcartService extends BaseService {

    /**
     * Returns an untyped IRequest of Object, with the quantity passed as a plain int.
     */
    IRequest<Object> postWantBuy(Action action, int number);
    IRequest<HttpShopcartInfoDto> getShopcartInfo(Action action);

    IRequest<FarmCategoryDto> getCategoryGoods(Action action);
    IRequest<HttpAddShopcartDto> addShopcart(Action action,int id);
    /**
     * Two overloads: one relies on the Action alone, and the other also passes an id string.
     */
    IRequest<HttpResultDto> postOrder(Action action);
    IRequest<HttpResultDto> postOrder(Action action,String id);
    IRequest<HttpFarmOrderDto> getFarmOrder(Action action);
    IRequest<HttpOrderListDto> getOrderList(Action action);
    IRequest<HttpListDto> getOrderTypeList(Action action);
    IRequest<HttpResultDto> postCancelOrder(Action action);
    IRequest<HttpOrderDetailDto> getOrderDetail(Action action);

    IRequest<HttpBalanceDto> getBalance(Action action);
    /**
     * Amounts are passed as strings here and in postBalanceSelect.
     */
    IRequest<HttpResultDto> postBalance(Action action,String price);
    IRequest<HttpPostBalanceSelectDto> postBalanceSelect(Action action,String price);
    IRequest<HttpOrderPreparePayDto> getPreparePay(Action action);
    IRequest<HttpResultDto> getPayString(Action action,String payType);
    /**
     * Reports the payment outcome as a boolean, while postWalletPay sends the wallet password
     * string instead.
     */
    IRequest<HttpResultDto> postPayResult(Action action,boolean isSuccess);
    IRequest<HttpResultDto> postWalletPay(Action action,String payPsw);
}
