/*
 * Serializable cart bar state with the same three fields as HttpAddShopcartDto: quantity, cart
 * count and cart price.
 */
package com.zalnenix.zz.dto.shopcart;

import java.io.Serializable;

public class ShopcartBarDto implements Serializable {
    private static final long serialVersionUID = 1L;

    public int quantity;
    public int shopcartNum;
    public float shopcartPrice;
}
