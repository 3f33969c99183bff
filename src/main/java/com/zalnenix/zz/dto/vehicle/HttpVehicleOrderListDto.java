/*
 * Holds a page of vehicle order details together with a nextAction that is kept apart from the
 * list.
 */
package com.zalnenix.zz.dto.vehicle;

import com.zalnenix.basereslib.dataobject.Action;

import java.io.Serializable;
import java.util.List;

public class HttpVehicleOrderListDto implements Serializable {

    private static final long serialVersionUID = 1L;

    public List<HttpVehicleOrderDetailDto> orderList;

    public Action nextAction;

}
