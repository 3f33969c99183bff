/*
 * Holds a list of actions together with update information as public fields, with no behaviour of
 * its own beyond being serializable.
 */
package com.zalnenix.zz.dto.tabs;

import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.zz.dto.app.UpdateDto;

import java.io.Serializable;
import java.util.List;

public class HttpMessageCategoryDto implements Serializable {

    private static final long serialVersionUID = 1L;

    public List<Action> actions;

    public UpdateDto updateInfo;
}
