/*
 * Serializable feedback topic holding header key-value pairs, a message count and message list,
 * title, content, sender, status, publish time, one Action and a list of Actions.
 */
package com.zalnenix.zz.dto.app;

import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.zz.dto.common.KeyValue;

import java.io.Serializable;
import java.util.List;

public class FeedbackDto implements Serializable {

	private static final long serialVersionUID = 1L;

  public List<KeyValue<String, String>> header;
  public int msgCount;
  public List<FeedbackMsgDto> msgList;
  public String title;
  public String content;
  public String sender;
  public String status;
  public String publishTime;
  //remove if null msgList
  public Action action;
  //remove if null action
  public List<Action> actions;
}
