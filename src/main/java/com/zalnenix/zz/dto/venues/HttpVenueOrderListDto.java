/*
 * Holds a page of venue order details together with a nextAction that is kept apart from the list.
 */
package com.zalnenix.zz.dto.venues;

import com.zalnenix.basereslib.dataobject.Action;

import java.io.Serializable;
import java.util.List;

public class HttpVenueOrderListDto implements Serializable {

	private static final long serialVersionUID = 1L;

	public List<HttpVenueOrderDetailDto> orderList;
	public Action nextAction;
}
