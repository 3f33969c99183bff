/*
 * Registers seven PROVIDER routes in "httpservice", each tying a path to a remote-service
 * implementation class. loadInto only fills the atlas; creating the service objects is left to
 * whoever resolves a route. Every key equals its stored path, and no entry declares parameters.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zalnenix.zz.remote.accountservice.AccountServiceImpl;
import com.zalnenix.zz.remote.farmservice.FarmServiceImpl;
import com.zalnenix.zz.remote.http.HttpPathServiceImpl;
import com.zalnenix.zz.remote.shopcartservice.ShopcartServiceImpl;
import com.zalnenix.zz.remote.tabservice.TabsServiceImpl;
import com.zalnenix.zz.remote.vehicleservice.VehicleServiceImpl;
import com.zalnenix.zz.remote.venuesservice.VenuesServiceImpl;

import java.util.Map;

public class ARouter$$Group$$httpservice implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Two account services sit in different groups. "/httpservice/account" names
    // AccountServiceImpl, while "/daoservice/account" names AccountDaoServiceImpl, so the group
    // prefix decides which one a caller gets.
    atlas.put("/httpservice/account", RouteMeta.build(RouteType.PROVIDER, AccountServiceImpl.class, "/httpservice/account", "httpservice", null, -1, Integer.MIN_VALUE));
    atlas.put("/httpservice/farm", RouteMeta.build(RouteType.PROVIDER, FarmServiceImpl.class, "/httpservice/farm", "httpservice", null, -1, Integer.MIN_VALUE));
    // The final segment "http" does not spell out HttpPathServiceImpl, so search by the path
    // string when tracing who resolves this service.
    atlas.put("/httpservice/http", RouteMeta.build(RouteType.PROVIDER, HttpPathServiceImpl.class, "/httpservice/http", "httpservice", null, -1, Integer.MIN_VALUE));
    atlas.put("/httpservice/shopcart", RouteMeta.build(RouteType.PROVIDER, ShopcartServiceImpl.class, "/httpservice/shopcart", "httpservice", null, -1, Integer.MIN_VALUE));
    atlas.put("/httpservice/tabs", RouteMeta.build(RouteType.PROVIDER, TabsServiceImpl.class, "/httpservice/tabs", "httpservice", null, -1, Integer.MIN_VALUE));
    atlas.put("/httpservice/vehicle", RouteMeta.build(RouteType.PROVIDER, VehicleServiceImpl.class, "/httpservice/vehicle", "httpservice", null, -1, Integer.MIN_VALUE));
    atlas.put("/httpservice/venues", RouteMeta.build(RouteType.PROVIDER, VenuesServiceImpl.class, "/httpservice/venues", "httpservice", null, -1, Integer.MIN_VALUE));
  }
}
