/*
 * Serializable result with a result string, a single Action and a list of further actions.
 */
package com.zalnenix.zz.dto.shopcart;

import com.zalnenix.basereslib.dataobject.Action;

import java.io.Serializable;
import java.util.List;

public class HttpResultDto implements Serializable {
    private static final long serialVersionUID = 1L;

    public String result;
    public List<Action> actions;
    public Action action;
}
