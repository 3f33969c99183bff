/*
 * Serializable result holding follow-up actions and a CompensationDto notice with its own title,
 * message and action.
 */
package com.zalnenix.zz.dto.shopcart;

import com.zalnenix.basereslib.dataobject.Action;

import java.io.Serializable;
import java.util.List;

public class HttpFarmOrderDto implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<Action> actions;
    public CompensationDto compensation;
}
