/*
 * Serializable notice of title, message and Action, carried by FarmDateDto, HttpFarmOrderDto and
 * HttpShopcartInfoDto.
 */
package com.zalnenix.zz.dto.shopcart;

import com.zalnenix.basereslib.dataobject.Action;

import java.io.Serializable;

public class CompensationDto implements Serializable {
    private static final long serialVersionUID = 1L;

    public Action action;
    public String message;
    public String title;
}
