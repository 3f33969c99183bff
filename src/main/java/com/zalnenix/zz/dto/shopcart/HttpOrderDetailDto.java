/*
 * Serializable order record with display texts, cover images, status text, buttons, order id and
 * number, location, logistics site and goods grouped by supply date; HttpOrderListDto and
 * HttpOrderPreparePayDto each hold a list of these.
 */
package com.zalnenix.zz.dto.shopcart;

import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.zz.dto.common.KeyValue;

import java.io.Serializable;
import java.util.List;

public class HttpOrderDetailDto implements Serializable {
    private static final long serialVersionUID = 1L;

    public String mainDescription;

    public String secondaryDescription;

    /**
     * Each entry is a string key with a string value, one shown property per entry.
     */
    public List<KeyValue<String,String>> orderProperties;

    public List<String> coverImages;

    public String supplyDate;

    public Action action;

    /**
     * 显示订单状态
     */
    public String orderStatusDisplay;

    public List<ButtonDto> buttons;

    public String orderId;

    public String orderNo;

    public String location;
    public OrderStationDto logisticsSite;

    public List<ShopcartDateDto> supplyDateList;
}
