/*
 * Serializable splash data holding an image, an Action, a showSeconds count, a canPass flag and an
 * Action list, which the preferences service stores as JSON.
 */
package com.zalnenix.zz.dto.app;

import com.zalnenix.basereslib.dataobject.Action;

import java.io.Serializable;
import java.util.List;

public class SplashDto implements Serializable {

  private static final long serialVersionUID = 1L;

  //images
  public String image;
  public Action action; //auto remove if null
  public int showSeconds;
  public int canPass; //1 Can 0 Not
  public List<Action> actions;
}
