/*
 * Serializable checkout data: delivery address, logistics site, cart goods grouped by supply date
 * in ShopcartDateDto entries, their float total price, and the offered actions.
 */
package com.zalnenix.zz.dto.shopcart;

import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.zz.dto.app.AddressDto;

import java.io.Serializable;
import java.util.List;

public class HttpBalanceDto implements Serializable {
    private static final long serialVersionUID = 1L;

    public Action action;
    public AddressDto address;
    public OrderStationDto logisticsSite;
    public List<ShopcartDateDto> supplyDateList;
    public float totalPrice;
    public List<Action> actions;
}
