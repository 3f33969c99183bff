/*
 * Serializable feedback detail response that pairs one FeedbackDto topic with a list of Actions.
 */
package com.zalnenix.zz.dto.app;

import com.zalnenix.basereslib.dataobject.Action;

import java.io.Serializable;
import java.util.List;

public class HttpFeedbackDetailDto implements Serializable {

  private static final long serialVersionUID = 1L;

  //remove if null action
  public List<Action> actions;
  public FeedbackDto topic;
}
