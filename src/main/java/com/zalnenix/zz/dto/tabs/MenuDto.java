/*
 * Describes one menu entry with icon strings for its normal and highlighted states, title and
 * comment text, an action, extra info and an enable flag.
 */
package com.zalnenix.zz.dto.tabs;

import com.zalnenix.basereslib.dataobject.Action;

import java.io.Serializable;

public class MenuDto implements Serializable {

    private static final long serialVersionUID = 1L;

    public String icon;

    public String iconHighlight;

    public String title;

    public String comment;

    public Action action;

    public String additionalInfo;

    /**
     * Starts as false unless set, as with any boolean field.
     */
    public boolean enable;
}
