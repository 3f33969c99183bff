/*
 * Describes one ticket option with an id, a float unit price, a title and a checked flag that is
 * false unless set.
 */
package com.zalnenix.zz.dto.venues;

import java.io.Serializable;

public class VenueTicketDto implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;

    public float unitPrice;

    public String title;

    public boolean checked;

}
