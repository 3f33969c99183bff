/*
 * Serializable holder for a list of search words and one associated Action.
 */
package com.zalnenix.zz.dto.app;

import com.zalnenix.basereslib.dataobject.Action;

import java.io.Serializable;
import java.util.List;

public class SearchProductDto implements Serializable {

  private static final long serialVersionUID = 1L;

  public List<String> searchWords;
  public Action action;

}
