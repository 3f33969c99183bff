/*
 * Serializable button made of a title, a style type, an after-click event string, and the Action
 * it runs.
 */
package com.zalnenix.zz.dto.shopcart;

import com.zalnenix.basereslib.dataobject.Action;

import java.io.Serializable;

public class ButtonDto implements Serializable {

    private static final long serialVersionUID = 1L;

    public String title;
    public String styleType;
    public String afterClickEvent;
    public Action action;
}
