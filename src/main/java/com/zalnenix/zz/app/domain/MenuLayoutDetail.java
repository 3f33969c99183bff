/*
 * Layout data for a grid menu section: how many items go in a row, and the items.
 */
package com.zalnenix.zz.app.domain;

import com.zalnenix.zz.dto.tabs.MenuDto;

import java.util.List;

public class MenuLayoutDetail extends  BaseLayoutDetail{

    public int numbersInRow;
    public List<MenuDto> list;
}
