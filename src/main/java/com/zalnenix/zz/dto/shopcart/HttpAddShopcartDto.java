/*
 * Serializable result of adding to the cart: an item quantity plus the cart count and cart price.
 */
package com.zalnenix.zz.dto.shopcart;

import java.io.Serializable;

public class HttpAddShopcartDto implements Serializable {
    private static final long serialVersionUID = 1L;

    public int quantity;
    /**
     * 购物车数量
     */
    public int shopcartNum;
    public float shopcartPrice;
}
