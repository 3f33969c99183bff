/*
 * Serializable root response carrying tab bar, splash and update data, the same TabDto, SplashDto
 * and UpdateDto types the preferences service persists, plus Actions.
 */
package com.zalnenix.zz.dto.app;

import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.zz.dto.tabs.TabDto;

import java.io.Serializable;
import java.util.List;

public class HttpRootDto implements Serializable {

	private static final long serialVersionUID = 1L;

	  public List<TabDto> tabbar;
	  public SplashDto splash;
	  public UpdateDto updateInfo;
	  public List<Action> actions;
}
