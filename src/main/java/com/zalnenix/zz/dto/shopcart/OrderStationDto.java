/*
 * Serializable logistics site given by its display name and its string id.
 */
package com.zalnenix.zz.dto.shopcart;

import java.io.Serializable;

public class OrderStationDto implements Serializable{
    private static final long serialVersionUID = 1L;

    public String logisticsSiteName;
    public String logisticsSiteId;
}
