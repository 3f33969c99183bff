package com.zalnenix.zz.dto.farm;

import com.zalnenix.basereslib.dataobject.Action;

import java.io.Serializable;
import java.util.List;

/**
 * One goods row of a category page, with the user's cart quantity and the actions on it.
 */
public class FarmGoodsDto implements Serializable {
    private static final long serialVersionUID = 1L;

    public String title;
    /**
     * 产品种植主体
     */
    public String sellerName;
    public String coverImage;
    public float productPrice;
    /**
     * 购物车中的数量
     */
    public int quantity;
    public int stock;
    /**
     * 售罄时为 true，只能登记“我还想买”
     */
    public boolean wantToBuy;
    public List<Action> actions;
    /**
     * 附属信息（如限购条件），没有时为 null
     */
    public Additional additional;

    /**
     * The label shown on the row, its colours, and the text of the dialog it opens.
     */
    public static class Additional implements Serializable {
        private static final long serialVersionUID = 1L;

        public String text;
        public String textColor;
        public String bgColor;
        public String detail;
    }
}
