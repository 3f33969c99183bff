/*
 * One home page section: a type string paired with its detail payload.
 */
package com.zalnenix.zz.app.domain;

import java.io.Serializable;

/**
 * app首页布局类型
 */

public class LayoutData implements Serializable {
    private static final long serialVersionUID = 1L;
    public String type;

    /**
     * The concrete subclass held here is not checked against type; readers must cast to match it.
     */
    public BaseLayoutDetail layoutDetail;
}
