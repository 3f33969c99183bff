/*
 * Bundles an ordered list of layout entries with update information into one serializable response
 * object.
 */
package com.zalnenix.zz.dto.tabs;

import com.zalnenix.zz.dto.app.UpdateDto;

import java.io.Serializable;
import java.util.List;

public class HttpHomeDto implements Serializable {

    private static final long serialVersionUID = 1L;

    public List<HomeLayoutDto> layoutList;

    public UpdateDto updateInfo;

}
