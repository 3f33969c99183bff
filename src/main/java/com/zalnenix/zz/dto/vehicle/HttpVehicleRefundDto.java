/*
 * Carries refund data as a float unit price, description text, a limit and an action.
 */
package com.zalnenix.zz.dto.vehicle;

import com.zalnenix.basereslib.dataobject.Action;

import java.io.Serializable;

public class HttpVehicleRefundDto implements Serializable {

    private static final long serialVersionUID = 1L;

    public float unitPrice;

    public String refundDesc;

    /**
     * Starts at -1 rather than 0 when built with new.
     */
    public int refundLimit = -1;

    public Action action;

}
