/*
 * Registers eight mall routes in "mall": five ACTIVITY screens and three FRAGMENT classes. Several
 * keys are camelCase while the path given to RouteMeta is lowercase; for example, key
 * "/mall/listFragment" stores path "/mall/listfragment", so the two strings differ.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zalnenix.zz.mall.activity.MallBalanceActivity;
import com.zalnenix.zz.mall.activity.MallCategoriseActivity;
import com.zalnenix.zz.mall.activity.MallOrderActivity;
import com.zalnenix.zz.mall.activity.MallOrderDetailActivity;
import com.zalnenix.zz.mall.activity.MallShopcartActivity;
import com.zalnenix.zz.mall.fragment.MallGoodsFragment;
import com.zalnenix.zz.mall.fragment.MallOrderListFragment;
import com.zalnenix.zz.mall.fragment.MallShopcartFragment;

import java.util.Map;

public class ARouter$$Group$$mall implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // MallBalanceActivity is also registered as "/shopcart/balance", so one screen answers to two
    // paths in different groups. Both entries must keep naming the same class for the paths to
    // stay equivalent.
    atlas.put("/mall/balance", RouteMeta.build(RouteType.ACTIVITY, MallBalanceActivity.class, "/mall/balance", "mall", null, -1, Integer.MIN_VALUE));
    // "/mall/list" leads to MallCategoriseActivity, while "/mall/listFragment" leads to
    // MallGoodsFragment, so the two list paths are backed by unrelated classes.
    atlas.put("/mall/list", RouteMeta.build(RouteType.ACTIVITY, MallCategoriseActivity.class, "/mall/list", "mall", null, -1, Integer.MIN_VALUE));
    atlas.put("/mall/listFragment", RouteMeta.build(RouteType.FRAGMENT, MallGoodsFragment.class, "/mall/listfragment", "mall", null, -1, Integer.MIN_VALUE));
    // Order routes nest under "/mall/order/". The activity and its fragment share that prefix but
    // remain independent keys, each with its own lowercase stored path.
    atlas.put("/mall/order/list", RouteMeta.build(RouteType.ACTIVITY, MallOrderActivity.class, "/mall/order/list", "mall", null, -1, Integer.MIN_VALUE));
    atlas.put("/mall/order/listFragment", RouteMeta.build(RouteType.FRAGMENT, MallOrderListFragment.class, "/mall/order/listfragment", "mall", null, -1, Integer.MIN_VALUE));
    atlas.put("/mall/orderDetail", RouteMeta.build(RouteType.ACTIVITY, MallOrderDetailActivity.class, "/mall/orderdetail", "mall", null, -1, Integer.MIN_VALUE));
    // MallShopcartActivity and MallShopcartFragment here are separate from ShopcartActivity and
    // ShopcartFragment, which sit in the "shopcart" group under different paths.
    atlas.put("/mall/shopcart", RouteMeta.build(RouteType.ACTIVITY, MallShopcartActivity.class, "/mall/shopcart", "mall", null, -1, Integer.MIN_VALUE));
    atlas.put("/mall/shopcartFragment", RouteMeta.build(RouteType.FRAGMENT, MallShopcartFragment.class, "/mall/shopcartfragment", "mall", null, -1, Integer.MIN_VALUE));
  }
}
