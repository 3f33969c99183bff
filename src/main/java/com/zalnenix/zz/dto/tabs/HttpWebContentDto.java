/*
 * Wraps a single content string in a serializable object.
 */
package com.zalnenix.zz.dto.tabs;

import java.io.Serializable;

public class HttpWebContentDto implements Serializable {

    private static final long serialVersionUID = 1L;

    public String content;
}
