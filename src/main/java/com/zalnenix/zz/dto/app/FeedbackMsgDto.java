/*
 * Serializable single feedback message holding sender, publish time and content text.
 */
package com.zalnenix.zz.dto.app;

import java.io.Serializable;

public class FeedbackMsgDto implements Serializable {
	private static final long serialVersionUID = 1L;
	  
	  public String sender;
	  public String publishTime;
	  public String content;
}
