/*
 * Generic serializable key and value pair; HttpOrderDetailDto uses it with strings for its order
 * properties.
 */
package com.zalnenix.zz.dto.common;

import java.io.Serializable;

public class KeyValue<K, V> implements Serializable {
    private static final long serialVersionUID = 1L;

    public K key;
    public V value;
}
