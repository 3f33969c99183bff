/*
 * Abstract serializable base for every home layout section's payload, so a LayoutData can hold any
 * of them.
 */
package com.zalnenix.zz.app.domain;

import java.io.Serializable;

/**
 * 数据父类
 */
public  abstract class   BaseLayoutDetail implements Serializable {
    private static final long serialVersionUID = 1L;
}
