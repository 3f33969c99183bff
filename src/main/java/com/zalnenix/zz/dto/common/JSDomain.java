/*
 * Serializable holder of a callback name, a payload of type T, and a rel string.
 */
package com.zalnenix.zz.dto.common;

import java.io.Serializable;

public class JSDomain<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    public String callback;
    public T data;
    public String rel;
}
