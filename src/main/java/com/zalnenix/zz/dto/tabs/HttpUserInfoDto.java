/*
 * Holds a list of user info entries and a separate list of actions, both as public mutable fields
 * on a serializable object.
 */
package com.zalnenix.zz.dto.tabs;

import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.zz.dto.account.UserInfoDto;

import java.io.Serializable;
import java.util.List;

public class HttpUserInfoDto implements Serializable {

    private static final long serialVersionUID = 1L;

    public List<UserInfoDto> infoList;
    public List<Action> actions;

}
