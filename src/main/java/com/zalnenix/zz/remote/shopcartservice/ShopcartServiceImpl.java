/*
 * Cart, order and payment requests registered with ARouter under a route path, each method
 * forwarding a caller-supplied Action to Http2Service.doHttp along with the DTO class the response
 * should be read into. Methods that need extra parameters put them into a fresh string map passed
 * as the third argument; the rest pass null, and every call here passes null as the fourth
 * argument. No state is kept between calls, and init and destroy do nothing.
 */
package com.zalnenix.zz.remote.shopcartservice;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.alibaba.android.arouter.facade.annotation.Route;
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
import com.zalnenix.zz.remote.http.Http2Service;
import com.zalnenix.zz.service.shopcartservice.ShopcartService;

import java.util.Map;

/**
 * ARouter finds this implementation by the path string, so callers that resolve it must use the
 * same path.
 */
@Route(path = "/httpservice/shopcart", name = "购物车服务")
public class ShopcartServiceImpl implements ShopcartService {
    @Override
    public void init(Context context) {

    }

    @Override
    public IRequest<HttpShopcartInfoDto> getShopcartInfo(Action cinsumeKindAction) {
        // The endpoint comes entirely from the Action passed in; no parameters are added.
        return Http2Service.doHttp(HttpShopcartInfoDto.class, cinsumeKindAction, null, null);
    }

    @Override
    public IRequest<HttpAddShopcartDto> addShopcart(Action addShopCartAction, int quantity) {
        // A new support-library ArrayMap is created on each call, so requests never share
        // parameters.
        Map<String, String> query = new ArrayMap<>();
        // The count is sent as its decimal text, e.g. 3 becomes "3".
        query.put("quantity", String.valueOf(quantity));
        return Http2Service.doHttp(HttpAddShopcartDto.class, addShopCartAction, query, null);
    }

    @Override
    public IRequest<HttpResultDto> postBalance(Action postBalanceAction, String selectedCartItemIds) {
        Map<String, String> query = new ArrayMap<>();
        // The id string is passed through as given, with no splitting or checking.
        query.put("cartItemIds", selectedCartItemIds);
        return Http2Service.doHttp(HttpResultDto.class, postBalanceAction, query, null);
    }

    @Override
    public IRequest<HttpResultDto> postOrder(Action postOrderAction) {
        return Http2Service.doHttp(HttpResultDto.class, postOrderAction, null, null);
    }

    /**
     * Same as the one-argument postOrder but with an addressId parameter.
     */
    @Override
    public IRequest<HttpResultDto> postOrder(Action postOrderAction, String addressId) {
        Map<String, String> query = new ArrayMap<>();
        query.put("addressId", addressId);
        return Http2Service.doHttp(HttpResultDto.class, postOrderAction, query, null);
    }

    @Override
    public IRequest<HttpOrderPreparePayDto> getPreparePay(Action getPreparePayAction) {
        return Http2Service.doHttp(HttpOrderPreparePayDto.class, getPreparePayAction, null, null);
    }

    @Override
    public IRequest<Object> postWantBuy(Action postWantBuyAction, int count) {
        Map<String, String> query = new ArrayMap<>();
        query.put("wantBuyNum", String.valueOf(count));
        // Object.class is passed as the response type, so no cart DTO is produced for this call.
        return Http2Service.doHttp(Object.class, postWantBuyAction, query, null);
    }

    @Override
    public IRequest<HttpResultDto> getPayString(Action getPayStringAction, String ways) {
        Map<String, String> query = new ArrayMap<>();
        // paymentType receives the ways string unchanged.
        query.put("paymentType", ways);
        return Http2Service.doHttp(HttpResultDto.class, getPayStringAction, query, null);
    }

    @Override
    public IRequest<HttpPostBalanceSelectDto> postBalanceSelect(Action postBalanceSelectAction, String checkCartItems) {
        Map<String, String> query = new ArrayMap<>();
        query.put("cartItemIds", checkCartItems);
        return Http2Service.doHttp(HttpPostBalanceSelectDto.class, postBalanceSelectAction, query, null);
    }

    @Override
    public IRequest<HttpBalanceDto> getBalance(Action getBalanceAction) {
        return Http2Service.doHttp(HttpBalanceDto.class, getBalanceAction, null, null);
    }

    @Override
    public IRequest<HttpOrderDetailDto> getOrderDetail(Action orderDetailAction) {
        return Http2Service.doHttp(HttpOrderDetailDto.class, orderDetailAction, null, null);
    }

    @Override
    public IRequest<HttpResultDto> postCancelOrder(Action postCancelOrderAction) {
        return Http2Service.doHttp(HttpResultDto.class, postCancelOrderAction, null, null);
    }

    @Override
    public IRequest<HttpResultDto> postPayResult(Action postPayResultAction, boolean isSuccess) {
        // Only the Action is sent; no parameters are added here.
        return Http2Service.doHttp(HttpResultDto.class, postPayResultAction, null, null);
    }

    @Override
    public IRequest<HttpResultDto> postWalletPay(Action walletPayAction, String secstr) {
        Map<String, String> query = new ArrayMap<>();
        // secstr is forwarded under the same key name without change.
        query.put("secstr", secstr);
        return Http2Service.doHttp(HttpResultDto.class, walletPayAction, query, null);
    }

    @Override
    public IRequest<HttpFarmOrderDto> getFarmOrder(Action getFarmOrderAction) {
        return Http2Service.doHttp(HttpFarmOrderDto.class, getFarmOrderAction, null, null);
    }

    @Override
    public IRequest<HttpOrderListDto> getOrderList(Action getOrderListAction) {
        return Http2Service.doHttp(HttpOrderListDto.class, getOrderListAction, null, null);
    }

    @Override
    public IRequest<HttpListDto> getOrderTypeList(Action getOrderTypeListAction) {
        return Http2Service.doHttp(HttpListDto.class, getOrderTypeListAction, null, null);
    }

    @Override
    public IRequest<FarmCategoryDto> getCategoryGoods(Action getCategoryGoodsActionj) {
        // Reads the response into FarmCategoryDto rather than a shopcart DTO.
        return Http2Service.doHttp(FarmCategoryDto.class, getCategoryGoodsActionj, null, null);
    }

    @Override
    public void destroy() {

    }
}
