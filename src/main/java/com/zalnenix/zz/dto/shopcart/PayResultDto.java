/*
 * Serializable payment outcome: result text, an integer status, the payment channel, and an extra
 * data string.
 */
package com.zalnenix.zz.dto.shopcart;

import java.io.Serializable;

public class PayResultDto implements Serializable {
    private static final long serialVersionUID = 1L;

    public String resultInfo;
    public int status;

    public String paymentChannel;
    public String data;

    /**
     * Sets three fields; data stays null until assigned directly.
     */
    public PayResultDto(String resultInfo, int status, String paymentChannel) {
        this.resultInfo = resultInfo;
        this.status = status;
        this.paymentChannel = paymentChannel;
    }
}
