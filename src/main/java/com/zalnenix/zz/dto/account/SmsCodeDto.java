/*
 * Serializable holder for a single smsId string, with no logic.
 */
package com.zalnenix.zz.dto.account;

import java.io.Serializable;

public class SmsCodeDto implements Serializable {

	  private static final long serialVersionUID = 1L;

	  public String smsId;
}
