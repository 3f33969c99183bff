/*
 * Declares the vehicle wash requests: wash list, order data and creation, order list and detail,
 * refunds, and wash balance. Every method takes an Action first and returns an IRequest typed by
 * its reply DTO.
 */
package com.zalnenix.zz.service.vehicleservice;

import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.zz.dto.common.HttpListDto;
import com.zalnenix.zz.dto.shopcart.HttpResultDto;
import com.zalnenix.zz.dto.vehicle.HttpVehicleOrderDetailDto;
import com.zalnenix.zz.dto.vehicle.HttpVehicleOrderDto;
import com.zalnenix.zz.dto.vehicle.HttpVehicleOrderListDto;
import com.zalnenix.zz.dto.vehicle.HttpVehicleRefundDto;
import com.zalnenix.zz.dto.vehicle.HttpWashBalanceDto;
import com.zalnenix.zz.service.base.BaseService;

public interface VehicleService extends BaseService {

    IRequest<HttpListDto> getVehicleWashList(Action action);

    IRequest<HttpVehicleOrderDto> getVehicleOrder(Action action);

    /**
     * Car number, type id, service id and time type are all passed as strings.
     */
    IRequest<HttpResultDto> requestWashCreateOrder(Action action, String car_number, String car_type_id, String car_service_id,
                                                   String time_type);

    IRequest<HttpVehicleOrderListDto> getOrderList(Action action);

    IRequest<HttpVehicleOrderDetailDto> getVehicleOrderDetail(Action action);

    IRequest<HttpVehicleRefundDto> getOrderRefund(Action action);

    /**
     * Refund takes the order code plus a reason and a description, all as strings.
     */
    IRequest<HttpResultDto> requestRefund(Action action, String order_code, String reason, String reason_desc);

    IRequest<HttpWashBalanceDto> getVehicleWashBalance(Action action);

}
