/*
 * Describes one venue: its images, cubeage, description, title and ticket text, an action, and a
 * list of IconDescription pairs typed String to String.
 */
package com.zalnenix.zz.dto.venues;

import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.zz.dto.common.IconDescription;

import java.io.Serializable;
import java.util.List;

public class VenueDetailDto implements Serializable {

    private static final long serialVersionUID = 1L;

    public List<String> images;

    public String cubeage;

    public String description;

    public String title;

    public String ticketInfo;

    public Action action;

    /**
     * Unlike VenueListItemDto, which keeps its properties as plain strings, this list holds
     * IconDescription pairs.
     */
    public List<IconDescription<String, String>> venueProperties;

}
