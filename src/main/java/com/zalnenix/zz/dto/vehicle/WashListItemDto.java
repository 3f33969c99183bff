/*
 * Describes one list entry with a cover image, a title, a list of property strings and an action.
 */
package com.zalnenix.zz.dto.vehicle;

import com.zalnenix.basereslib.dataobject.Action;

import java.io.Serializable;
import java.util.List;

public class WashListItemDto implements Serializable {

    private static final long serialVersionUID = 1L;

    public String coverImage;

    public String title;

    public List<String> washProperties;

    public Action action;

}
