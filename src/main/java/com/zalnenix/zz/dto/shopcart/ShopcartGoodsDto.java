/*
 * Serializable cart line: quantity, cover image, texts, discounted float price, seller, a
 * ButtonDto, actions, cart item id and checked flag.
 */
package com.zalnenix.zz.dto.shopcart;

import com.zalnenix.basereslib.dataobject.Action;

import java.io.Serializable;
import java.util.List;

public class ShopcartGoodsDto implements Serializable {
    private static final long serialVersionUID = 1L;

    public int quantity;
    /**
     * 大图
     */
    public String coverImage;
    public List<Action> actions;
    /**
     * 商品描述
     */
    public String description;
    /**
     * 商品平台价(已折扣后）
     */
    public float productPrice;
    public String title;
    /**
     * 限售
     */
    public String limitDesc;
    /**
     * One ButtonDto for this line, kept apart from the actions list.
     */
    public ButtonDto button;

    public String cartItemId;
    /**
     * 产品种植主体
     */
    public String sellerName;
    /**
     * 是否被用户选中
     */
    public boolean isChecked;

}
