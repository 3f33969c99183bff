/*
 * Serializable cart group for one supply date holding ShopcartGoodsDto items; HttpBalanceDto,
 * HttpShopcartInfoDto and HttpOrderDetailDto list these groups.
 */
package com.zalnenix.zz.dto.shopcart;

import java.io.Serializable;
import java.util.List;

public class ShopcartDateDto implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<ShopcartGoodsDto> goodsList;
    /**
     * 商品种类数量
     */
    public String goodsListDesc;
    /**
     * 选中的商品总价
     */
    public float goodsListPrice;
    public String supplyDate;
}
