/*
 * Describes one message with its title, image, publisher, a publish date held as a plain string,
 * and an action.
 */
package com.zalnenix.zz.dto.tabs;

import com.zalnenix.basereslib.dataobject.Action;

import java.io.Serializable;

public class MessageDto implements Serializable {

    private static final long serialVersionUID = 1L;

    public String title;

    public String imgUrl;

    public String publisher;

    public String publishDate;

    public Action action;

}
