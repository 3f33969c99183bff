/*
 * Registers four PROVIDER routes in "daoservice". Each maps a path to a service implementation
 * class from the daolib package rather than to a screen, so callers reach these objects through
 * the path instead of a constructor.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zalnenix.zz.daolib.serviceimpl.AccountDaoServiceImpl;
import com.zalnenix.zz.daolib.serviceimpl.ActionDaoServiceImpl;
import com.zalnenix.zz.daolib.serviceimpl.DatabaseServiceImpl;
import com.zalnenix.zz.daolib.serviceimpl.UserDaoServiceImpl;

import java.util.Map;

/**
 * All four entries use null parameters, -1 priority and Integer.MIN_VALUE extra. The keys are
 * already lowercase, so each key and its stored path match exactly.
 */
public class ARouter$$Group$$daoservice implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/daoservice/account", RouteMeta.build(RouteType.PROVIDER, AccountDaoServiceImpl.class, "/daoservice/account", "daoservice", null, -1, Integer.MIN_VALUE));
    atlas.put("/daoservice/action", RouteMeta.build(RouteType.PROVIDER, ActionDaoServiceImpl.class, "/daoservice/action", "daoservice", null, -1, Integer.MIN_VALUE));
    atlas.put("/daoservice/database", RouteMeta.build(RouteType.PROVIDER, DatabaseServiceImpl.class, "/daoservice/database", "daoservice", null, -1, Integer.MIN_VALUE));
    atlas.put("/daoservice/user", RouteMeta.build(RouteType.PROVIDER, UserDaoServiceImpl.class, "/daoservice/user", "daoservice", null, -1, Integer.MIN_VALUE));
  }
}
