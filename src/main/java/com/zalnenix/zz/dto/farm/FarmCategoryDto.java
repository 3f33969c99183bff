package com.zalnenix.zz.dto.farm;

import java.io.Serializable;
import java.util.List;

/**
 * One goods category: its tab title and its goods.
 */
public class FarmCategoryDto implements Serializable {
    private static final long serialVersionUID = 1L;

    public String title;
    public List<FarmGoodsDto> goods;
}
