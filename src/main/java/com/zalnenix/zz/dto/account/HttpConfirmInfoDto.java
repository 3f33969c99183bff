/*
 * Carries a confirmation status and the Action to follow it, as plain public fields.
 */
package com.zalnenix.zz.dto.account;

import com.zalnenix.basereslib.dataobject.Action;

public class HttpConfirmInfoDto {
    public int confirmStatus;//0未确认 1已确认
    public Action action;//自动登录的地址，如果未提供地址则需要自己跳转登录页面
}
