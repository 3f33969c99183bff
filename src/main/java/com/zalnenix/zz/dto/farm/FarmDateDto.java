package com.zalnenix.zz.dto.farm;

import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.zz.dto.app.BannerDto;
import com.zalnenix.zz.dto.app.SearchProductDto;
import com.zalnenix.zz.dto.shopcart.CompensationDto;
import com.zalnenix.zz.dto.shopcart.ShopcartBarDto;

import java.io.Serializable;
import java.util.List;

/**
 * The goods page of one supply date: categories with their goods, banner, cart bar, search
 * settings, an optional notice, and the page's actions (order list, cart).
 */
public class FarmDateDto implements Serializable {
    private static final long serialVersionUID = 1L;

    public String title;
    public String supplyDate;
    public String dateTitle;
    /**
     * 截单时间
     */
    public String cutOffTime;
    public List<FarmCategoryDto> goodCategories;
    public List<BannerDto> banners;
    public ShopcartBarDto shopcart;
    public SearchProductDto search;
    public CompensationDto compensation;
    public List<Action> actions;
}
