/*
 * Serializable data for paying orders: the orders, amount and back texts, a float total price,
 * payment channels, actions, and the logistics site.
 */
package com.zalnenix.zz.dto.shopcart;

import com.zalnenix.basereslib.dataobject.Action;

import java.io.Serializable;
import java.util.List;

public class HttpOrderPreparePayDto implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<HttpOrderDetailDto> orderList;
    public String paymentAmountDescription;
    public String backDesc;
    public float totalPrice;
    /**
     * Each PaymentChannelDto carries its own enable flag.
     */
    public List<PaymentChannelDto> paymentChannels;
    public List<Action> actions;
    public OrderStationDto logisticsSite;
}
