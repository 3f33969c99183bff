/*
 * Declares the venue requests: venue detail, list and types, order data and creation, order list
 * and detail, and venue balance. Each method takes an Action first and returns an IRequest typed
 * by its reply DTO.
 */
package com.zalnenix.zz.service.venuesservice;

import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.zz.dto.common.HttpListDto;
import com.zalnenix.zz.dto.shopcart.HttpResultDto;
import com.zalnenix.zz.dto.venues.HttpVenueBalanceDto;
import com.zalnenix.zz.dto.venues.HttpVenueDetailDto;
import com.zalnenix.zz.dto.venues.HttpVenueOrderDetailDto;
import com.zalnenix.zz.dto.venues.HttpVenueOrderDto;
import com.zalnenix.zz.dto.venues.HttpVenueOrderListDto;
import com.zalnenix.zz.service.base.BaseService;

public interface VenuesService extends BaseService {

    IRequest<HttpVenueDetailDto> getVenueDetail(Action action);

    /**
     * The list and type requests share the generic HttpListDto reply.
     */
    IRequest<HttpListDto> getVenueList(Action action);

    IRequest<HttpListDto> getVenueType(Action action);

    IRequest<HttpVenueOrderDto> getVenueOrder(Action action);

    /**
     * The date and the start and end times are passed as strings alongside the beid value.
     */
    IRequest<HttpResultDto> requestCreateOrder(Action action, String beid, String date, String start_time,
                                                String end_time);

    IRequest<HttpVenueOrderListDto> getOrderList(Action action);

    IRequest<HttpVenueOrderDetailDto> getVenueOrderDetail(Action action);

    IRequest<HttpVenueBalanceDto> getVenueBalance(Action action);

}
