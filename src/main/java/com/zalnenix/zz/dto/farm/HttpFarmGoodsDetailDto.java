package com.zalnenix.zz.dto.farm;

import java.io.Serializable;

/**
 * Answer of the goods detail call. The app has no goods detail screen, so no field of it is read.
 */
public class HttpFarmGoodsDetailDto implements Serializable {
    private static final long serialVersionUID = 1L;
}
