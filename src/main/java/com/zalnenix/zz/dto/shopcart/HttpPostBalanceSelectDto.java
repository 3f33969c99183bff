/*
 * Serializable holder of a single field, a list of string ids.
 */
package com.zalnenix.zz.dto.shopcart;

import java.io.Serializable;
import java.util.List;

public class HttpPostBalanceSelectDto implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<String> ids;
}
