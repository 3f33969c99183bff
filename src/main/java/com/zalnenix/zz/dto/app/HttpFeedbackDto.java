/*
 * Serializable feedback list response holding the FeedbackDto topics plus a list of Actions.
 */
package com.zalnenix.zz.dto.app;

import com.zalnenix.basereslib.dataobject.Action;

import java.io.Serializable;
import java.util.List;

public class HttpFeedbackDto implements Serializable {

  private static final long serialVersionUID = 1L;

  public List<FeedbackDto> topicList ;
  //remove if null action
  public List<Action> actions ;
}
