/*
 * Describes one venue list entry with a cover image, a title, plain string properties and an
 * action.
 */
package com.zalnenix.zz.dto.venues;

import com.zalnenix.basereslib.dataobject.Action;

import java.io.Serializable;
import java.util.List;

public class VenueListItemDto implements Serializable {

    private static final long serialVersionUID = 1L;

    public String coverImage;

    public String title;

    public List<String> venueProperties;

    public Action action;

}
