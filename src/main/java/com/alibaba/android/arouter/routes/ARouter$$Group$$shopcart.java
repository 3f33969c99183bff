package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zalnenix.zz.farm.activity.FarmBalanceActivity;
import com.zalnenix.zz.farm.activity.FarmShopcartActivity;
import com.zalnenix.zz.farm.fragment.FarmShopcartFragment;

import java.util.Map;

/**
 * Group "shopcart" only holds farm package classes; the mall cart is registered separately under
 * "/mall".
 */
public class ARouter$$Group$$shopcart implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/shopcart/balance", RouteMeta.build(RouteType.ACTIVITY, FarmBalanceActivity.class, "/shopcart/balance", "shopcart", null, -1, Integer.MIN_VALUE));
    atlas.put("/shopcart/shopcartactivity", RouteMeta.build(RouteType.ACTIVITY, FarmShopcartActivity.class, "/shopcart/shopcartactivity", "shopcart", null, -1, Integer.MIN_VALUE));
    atlas.put("/shopcart/shopcartfragment", RouteMeta.build(RouteType.FRAGMENT, FarmShopcartFragment.class, "/shopcart/shopcartfragment", "shopcart", null, -1, Integer.MIN_VALUE));
  }
}
