/*
 * Exposes the venue HTTP calls as an ARouter-registered service under "/httpservice/venues", in
 * the same shape as the vehicle service. Each request method gives Http2Service.doHttp a DTO class
 * and the caller's Action and returns the IRequest, and the class holds no state. Only order
 * creation passes a parameter map as the third argument; the other calls pass null there.
 */
package com.zalnenix.zz.remote.venuesservice;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.zz.dto.common.HttpListDto;
import com.zalnenix.zz.dto.shopcart.HttpResultDto;
import com.zalnenix.zz.dto.venues.HttpVenueBalanceDto;
import com.zalnenix.zz.dto.venues.HttpVenueDetailDto;
import com.zalnenix.zz.dto.venues.HttpVenueOrderDetailDto;
import com.zalnenix.zz.dto.venues.HttpVenueOrderDto;
import com.zalnenix.zz.dto.venues.HttpVenueOrderListDto;
import com.zalnenix.zz.remote.http.Http2Service;
import com.zalnenix.zz.service.venuesservice.VenuesService;

import java.util.Map;

/**
 * 场馆服务
 */
@Route(path = "/httpservice/venues", name = "场馆服务")
public class VenuesServiceImpl implements VenuesService {
    /**
     * Both lifecycle hooks are empty because there are no fields to prepare or release.
     */
    @Override
    public void init(Context context) {
    };

    @Override
    public void destroy() {};

    @Override
    public IRequest<HttpVenueDetailDto> getVenueDetail(Action action) {
        return Http2Service.doHttp(HttpVenueDetailDto.class, action, null, null);
    }

    @Override
    public IRequest<HttpListDto> getVenueList(Action action) {
        return Http2Service.doHttp(HttpListDto.class, action, null, null);
    }

    /**
     * getVenueList and getVenueType both use HttpListDto, so the two calls differ only in the
     * Action the caller supplies.
     */
    @Override
    public IRequest<HttpListDto> getVenueType(Action action) {
        return Http2Service.doHttp(HttpListDto.class, action, null, null);
    }

    @Override
    public IRequest<HttpVenueBalanceDto> getVenueBalance(Action action) {
        return Http2Service.doHttp(HttpVenueBalanceDto.class, action, null, null);
    }

    @Override
    public IRequest<HttpVenueOrderListDto> getOrderList(Action action) {
        return Http2Service.doHttp(HttpVenueOrderListDto.class, action, null, null);
    }

    @Override
    public IRequest<HttpVenueOrderDto> getVenueOrder(Action action) {
        return Http2Service.doHttp(HttpVenueOrderDto.class, action, null, null);
    }

    @Override
    public IRequest<HttpVenueOrderDetailDto> getVenueOrderDetail(Action action) {
        return Http2Service.doHttp(HttpVenueOrderDetailDto.class, action, null, null);
    }

    @Override
    public IRequest<HttpResultDto> requestCreateOrder(Action action,String mobile,String goodId,String quantity,String unitPrice) {
        // The keys differ from the vehicle order: this one sends "goodId" where the vehicle order
        // sends "ticketId". Values are passed as given, including null.
        Map<String,String> map = new ArrayMap();
        map.put("mobile",mobile);
        map.put("goodId",goodId);
        map.put("quantity",quantity);
        map.put("unitPrice",unitPrice);
        return Http2Service.doHttp(HttpResultDto.class, action, map, null);

    }

}
