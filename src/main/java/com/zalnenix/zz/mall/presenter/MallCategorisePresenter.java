/*
 * Reuses the farm category presenter for the mall. It differs only in picking the
 * "order.mallOrder" and "main.shopcart" actions from the action list.
 */
package com.zalnenix.zz.mall.presenter;

import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.zz.farm.presenter.FarmCategorisePresenter;
import com.zalnenix.zz.router.RouterUtil;

import java.util.List;

/**
 * 商城分类  具体分类数据获取presenter
 */
public class MallCategorisePresenter extends FarmCategorisePresenter {

    @Override
    public void getOrderListAndShopcartAction(List<Action> actions) {
        this.orderAction = RouterUtil.getLinkDomian(actions, "order.mallOrder");
        this.shopcartAction = RouterUtil.getLinkDomian(actions, "main.shopcart");
    }
}
