/*
 * Holds a single list of actions for a venue order.
 */
package com.zalnenix.zz.dto.venues;

import com.zalnenix.basereslib.dataobject.Action;

import java.io.Serializable;
import java.util.List;

public class HttpVenueOrderDto implements Serializable {

    private static final long serialVersionUID = 1L;

    public List<Action> actions;

}
