/*
 * Layout data for a news section, holding only the action behind its "more" entry.
 */
package com.zalnenix.zz.app.domain;

import com.zalnenix.basereslib.dataobject.Action;

public class NewsLayoutDetail extends  BaseLayoutDetail{

    public Action moreAction;


}
