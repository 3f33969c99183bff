/*
 * Serializable payment choice with display text, a payment type string, and an enable flag.
 */
package com.zalnenix.zz.dto.shopcart;

import java.io.Serializable;

public class PaymentChannelDto implements Serializable {


    private static final long serialVersionUID = 1L;

    public String paymentTypeDisplay;
    public String paymentType;
    public boolean enable;
}
