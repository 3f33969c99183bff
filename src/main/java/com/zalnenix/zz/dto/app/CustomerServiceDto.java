/*
 * Serializable after-sales record with return reason, reason detail, apply time, a numeric state
 * and that state's display text.
 */
package com.zalnenix.zz.dto.app;

import java.io.Serializable;

public class CustomerServiceDto implements Serializable {

  private static final long serialVersionUID = 1L;

  public String id ;
  public String returnReason ;
  public String reasonDetail ;
  public String applyTime;
  public int state;
  //0申请审核中 1同意待退货  2商品待寄回 3已收货待退款 4已完成 5不同意
  public String statusDisplay ;
}
