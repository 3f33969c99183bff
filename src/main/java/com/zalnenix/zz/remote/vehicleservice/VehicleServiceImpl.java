/*
 * Exposes the vehicle-wash HTTP calls as an ARouter-registered service under
 * "/httpservice/vehicle". Each request method hands a response DTO class and the caller's Action
 * to Http2Service.doHttp and returns the resulting IRequest. The class keeps no state between
 * calls. Read calls pass null as the third argument, while order creation and refund build a
 * String map for it.
 */
package com.zalnenix.zz.remote.vehicleservice;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.zz.dto.common.HttpListDto;
import com.zalnenix.zz.dto.shopcart.HttpResultDto;
import com.zalnenix.zz.dto.vehicle.HttpVehicleOrderDetailDto;
import com.zalnenix.zz.dto.vehicle.HttpVehicleOrderDto;
import com.zalnenix.zz.dto.vehicle.HttpVehicleOrderListDto;
import com.zalnenix.zz.dto.vehicle.HttpVehicleRefundDto;
import com.zalnenix.zz.dto.vehicle.HttpWashBalanceDto;
import com.zalnenix.zz.remote.http.Http2Service;
import com.zalnenix.zz.service.vehicleservice.VehicleService;

import java.util.Map;

/**
 * 汽车服务
 */
@Route(path = "/httpservice/vehicle", name = "汽车服务")
public class VehicleServiceImpl implements VehicleService {
    /**
     * Nothing to set up or release here, because the class holds no fields.
     */
    @Override
    public void init(Context context) {
    };

    @Override
    public void destroy() {};

    /**
     * Which request is sent depends only on the Action. The read methods differ from each other
     * only in the DTO class handed to doHttp.
     */
    @Override
    public IRequest<HttpListDto> getVehicleWashList(Action action) {
        return Http2Service.doHttp(HttpListDto.class, action, null, null);
    }

    @Override
    public IRequest<HttpWashBalanceDto> getVehicleWashBalance(Action action) {
        return Http2Service.doHttp(HttpWashBalanceDto.class, action, null, null);
    }

    @Override
    public IRequest<HttpVehicleOrderListDto> getOrderList(Action action) {
        return Http2Service.doHttp(HttpVehicleOrderListDto.class, action, null, null);
    }

    @Override
    public IRequest<HttpVehicleOrderDto> getVehicleOrder(Action action) {
        return Http2Service.doHttp(HttpVehicleOrderDto.class, action, null, null);
    }

    @Override
    public IRequest<HttpVehicleOrderDetailDto> getVehicleOrderDetail(Action action) {
        return Http2Service.doHttp(HttpVehicleOrderDetailDto.class, action, null, null);
    }

    @Override
    public IRequest<HttpVehicleRefundDto> getOrderRefund(Action action) {
        return Http2Service.doHttp(HttpVehicleRefundDto.class, action, null, null);
    }

    @Override
    public IRequest<HttpResultDto> requestWashCreateOrder(Action action,String mobile,String ticketId,String quantity,String unitPrice) {
        // The four values are put exactly as the caller gave them, nulls included, with no
        // parsing, so quantity and unitPrice stay strings. These key names are what doHttp
        // receives in place of null.
        Map<String,String> map = new ArrayMap();
        map.put("mobile",mobile);
        map.put("ticketId",ticketId);
        map.put("quantity",quantity);
        map.put("unitPrice",unitPrice);
        return Http2Service.doHttp(HttpResultDto.class, action, map, null);

    }

    @Override
    public IRequest<HttpResultDto> requestRefund(Action action, String refundQuantity, String refundAmount, String orderId) {
        // Follows the same pattern as order creation but with three keys. The refund amount and
        // quantity are not checked against the order here.
        Map<String,String> map = new ArrayMap();
        map.put("refundQuantity",refundQuantity);
        map.put("refundAmount",refundAmount);
        map.put("orderId",orderId);
        return Http2Service.doHttp(HttpResultDto.class, action, map, null);
    }

}
