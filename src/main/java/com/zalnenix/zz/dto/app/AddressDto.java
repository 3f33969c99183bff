/*
 * Serializable shipping address holding the receiver's name, mobile, area code, area display text
 * and street address, a default flag, and Actions for delete, edit, set-default and the item
 * itself.
 */
package com.zalnenix.zz.dto.app;

import com.zalnenix.basereslib.dataobject.Action;

import java.io.Serializable;

public class AddressDto implements Serializable {
  private static final long serialVersionUID = 1L;
  public String id;
  public String receiverName;
  public String receiverMobile;
  public String receiverAreaCode;
  public String receiverAreaDisplay;
  public String receiverAddress;
  public boolean defaultAddress;
  //remove null if default true
  public Action deleteAction;
  public Action editAction;
  public Action defaultAction;
  public Action action;
}
