/*
 * Carries balance data: a numeric limit with its description, a list of venue tickets, an action
 * and a mobile string.
 */
package com.zalnenix.zz.dto.vehicle;

import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.zz.dto.venues.VenueTicketDto;

import java.io.Serializable;
import java.util.List;

public class HttpWashBalanceDto implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Starts at -1 when built with new, unlike limitNum in HttpVenueBalanceDto, which starts at 0.
     */
    public int limitNum = -1;

    public String limitDesc;

    public List<VenueTicketDto> tickets;

    public Action action;

    public String mobile;
}
