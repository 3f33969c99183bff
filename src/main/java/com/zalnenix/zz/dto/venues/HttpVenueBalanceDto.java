/*
 * Has the same limit, description, ticket and action fields as HttpWashBalanceDto but no mobile
 * field. Its limitNum also starts at Java's default of 0.
 */
package com.zalnenix.zz.dto.venues;

import com.zalnenix.basereslib.dataobject.Action;

import java.io.Serializable;
import java.util.List;

public class HttpVenueBalanceDto implements Serializable {

    private static final long serialVersionUID = 1L;

    public int limitNum;

    public String limitDesc;

    public List<VenueTicketDto> tickets;

    public Action action;
}
