/*
 * Serializable page of HttpOrderDetailDto orders plus the nextAction Action for continuing the
 * list.
 */
package com.zalnenix.zz.dto.shopcart;

import com.zalnenix.basereslib.dataobject.Action;

import java.io.Serializable;
import java.util.List;

public class HttpOrderListDto implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<HttpOrderDetailDto> orderList;
    public Action nextAction;
}
