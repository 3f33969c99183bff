/*
 * Carries one layout entry as a type string plus an untyped map of layout details.
 */
package com.zalnenix.zz.dto.tabs;

import java.io.Serializable;
import java.util.Map;

public class HomeLayoutDto implements Serializable {

    private static final long serialVersionUID = 1L;

    public Map<String, Object> layoutDetail;

    public String type;

}
