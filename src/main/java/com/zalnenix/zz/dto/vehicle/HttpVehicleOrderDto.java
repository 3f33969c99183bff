/*
 * Holds a single list of actions for a vehicle order.
 */
package com.zalnenix.zz.dto.vehicle;

import com.zalnenix.basereslib.dataobject.Action;

import java.io.Serializable;
import java.util.List;

public class HttpVehicleOrderDto implements Serializable {

    private static final long serialVersionUID = 1L;

    public List<Action> actions;

}
