/*
 * Serializable pair of an icon of type K and its description of type V.
 */
package com.zalnenix.zz.dto.common;

import java.io.Serializable;

public class IconDescription<K, V> implements Serializable {
    private static final long serialVersionUID = 1L;

    public K icon;
    public V description;
}
