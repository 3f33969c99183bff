/*
 * Groups one user, an ordered list of menu entries and update information into a single
 * serializable response object.
 */
package com.zalnenix.zz.dto.tabs;

import com.zalnenix.zz.dto.account.UserDto;
import com.zalnenix.zz.dto.app.UpdateDto;

import java.io.Serializable;
import java.util.List;

public class HttpUserCenterDto implements Serializable {

    private static final long serialVersionUID = 1L;

    public UserDto user;

    public List<MenuDto> menus;

    public UpdateDto updateInfo;

}
