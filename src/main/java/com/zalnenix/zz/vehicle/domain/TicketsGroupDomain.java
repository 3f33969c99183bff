/*
 * Groups one or two venue tickets so they can travel as a single Serializable item; isCouple is
 * true only when the two-ticket constructor built it, and ticket2 stays null otherwise.
 */
package com.zalnenix.zz.vehicle.domain;

import com.zalnenix.zz.dto.venues.VenueTicketDto;

import java.io.Serializable;

public class TicketsGroupDomain implements Serializable {
    private static final long serialVersionUID = 1L;

    public VenueTicketDto ticket1;
    public VenueTicketDto ticket2;

    private boolean isCouple;

    public TicketsGroupDomain(VenueTicketDto ticket1, VenueTicketDto ticket2) {
        this.ticket1 = ticket1;
        this.ticket2 = ticket2;
        isCouple = true;
    }

    public TicketsGroupDomain(VenueTicketDto ticket1) {
        this.ticket1 = ticket1;
        isCouple = false;
    }

    public boolean isCouple() {
        return isCouple;
    }
}
