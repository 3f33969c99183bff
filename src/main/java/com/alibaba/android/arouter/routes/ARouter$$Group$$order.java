package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zalnenix.zz.shopcart.activity.MyOrderActivity;
import com.zalnenix.zz.shopcart.activity.OrderPayActivity;

import java.util.Map;

/**
 * Group "order", listed by ARouter$$Root$$app: the routes of the @Route annotations on
 * MyOrderActivity and OrderPayActivity, in the same form as the other group files.
 */
public class ARouter$$Group$$order implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/order/myorder", RouteMeta.build(RouteType.ACTIVITY, MyOrderActivity.class, "/order/myorder", "order", null, -1, Integer.MIN_VALUE));
    atlas.put("/order/pay", RouteMeta.build(RouteType.ACTIVITY, OrderPayActivity.class, "/order/pay", "order", null, -1, Integer.MIN_VALUE));
  }
}
