/*
 * Serializable tag made of its text and a border color string.
 */
package com.zalnenix.zz.dto.shopcart;

import java.io.Serializable;

public class TagDto implements Serializable {
    private static final long serialVersionUID = 1L;

    public String text;
    public String borderColor;
}
