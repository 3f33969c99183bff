/*
 * Serializable list entry of title, description and icon strings, plus the Action it triggers.
 */
package com.zalnenix.zz.dto.shopcart;

import com.zalnenix.basereslib.dataobject.Action;

import java.io.Serializable;

public class OrderTypeListDto implements Serializable {
    private static final long serialVersionUID = 1L;

    public Action action;
    public String description;
    public String icon;
    public String title;
}
