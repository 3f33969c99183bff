/*
 * Holds a page of message entries plus a single nextAction, which is kept apart from the entries
 * themselves.
 */
package com.zalnenix.zz.dto.tabs;

import com.zalnenix.basereslib.dataobject.Action;

import java.io.Serializable;
import java.util.List;

public class HttpMessageDto implements Serializable {

    private static final long serialVersionUID = 1L;

    public List<MessageDto> sysMsgList;

    public Action nextAction;

}
