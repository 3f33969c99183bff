/*
 * Describes one list entry with only a cover image, a title and an action.
 */
package com.zalnenix.zz.dto.venues;

import com.zalnenix.basereslib.dataobject.Action;

import java.io.Serializable;

public class VenueTypeItemDto implements Serializable {

    private static final long serialVersionUID = 1L;

    public String coverImage;

    public String title;

    public Action action;

}
