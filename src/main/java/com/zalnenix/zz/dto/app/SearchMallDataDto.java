/*
 * Serializable search page data holding the shopping cart bar, the cart Action and a list of goods
 * categories.
 */
package com.zalnenix.zz.dto.app;

import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.zz.dto.farm.FarmCategoryDto;
import com.zalnenix.zz.dto.shopcart.ShopcartBarDto;

import java.io.Serializable;
import java.util.List;

public class SearchMallDataDto implements Serializable {
  private static final long serialVersionUID = 1L;

  public ShopcartBarDto shopcart;
  public Action shopCartAction;
  public List<FarmCategoryDto> goodCategories;
}
