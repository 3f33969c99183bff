package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zalnenix.zz.mall.activity.MallBalanceActivity;
import com.zalnenix.zz.shopcart.activity.ShopcartActivity;
import com.zalnenix.zz.shopcart.fragment.ShopcartFragment;

import java.util.Map;

/**
 * Group "shopcart": the balance screen (the mall's, which order.balance leads to as well) and the
 * shopcart package's cart screens; the mall cart is registered separately under "/mall".
 */
public class ARouter$$Group$$shopcart implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/shopcart/balance", RouteMeta.build(RouteType.ACTIVITY, MallBalanceActivity.class, "/shopcart/balance", "shopcart", null, -1, Integer.MIN_VALUE));
    atlas.put("/shopcart/shopcartactivity", RouteMeta.build(RouteType.ACTIVITY, ShopcartActivity.class, "/shopcart/shopcartactivity", "shopcart", null, -1, Integer.MIN_VALUE));
    atlas.put("/shopcart/shopcartfragment", RouteMeta.build(RouteType.FRAGMENT, ShopcartFragment.class, "/shopcart/shopcartfragment", "shopcart", null, -1, Integer.MIN_VALUE));
  }
}
