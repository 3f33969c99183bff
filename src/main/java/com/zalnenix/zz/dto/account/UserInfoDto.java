/*
 * One editable profile row: a title, its value, the postKey and a flag for whether it can be
 * edited.
 */
package com.zalnenix.zz.dto.account;

import java.io.Serializable;

public class UserInfoDto implements Serializable {

  private static final long serialVersionUID = 1L;

  public String title;
  public String value;
  public String postKey;
  public boolean canEdit;
}
