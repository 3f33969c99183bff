/*
 * Serializable cart contents: goods grouped by supply date in ShopcartDateDto entries, a
 * compensation notice, cart actions, and UpdateDto update info.
 */
package com.zalnenix.zz.dto.shopcart;

import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.zz.dto.app.UpdateDto;

import java.io.Serializable;
import java.util.List;

public class HttpShopcartInfoDto implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<ShopcartDateDto> supplyDateList;
    public CompensationDto compensation;
    public List<Action> actions;
    public UpdateDto updateInfo;
}
