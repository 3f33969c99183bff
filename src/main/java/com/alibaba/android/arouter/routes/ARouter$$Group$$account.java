/*
 * Registers the eight account screens in the "account" group. loadInto writes one ACTIVITY
 * RouteMeta per path into the atlas map the caller passes in. For each entry the stored path
 * equals its key and the group name is "account".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zalnenix.zz.account.activity.ConfirmListActivity;
import com.zalnenix.zz.account.activity.ConfirmMobileActivity;
import com.zalnenix.zz.account.activity.ForgetPWDActivity;
import com.zalnenix.zz.account.activity.LoginActivity;
import com.zalnenix.zz.account.activity.ModifyPWDActivity;
import com.zalnenix.zz.account.activity.RegisterActivity;
import com.zalnenix.zz.account.activity.UserGuideActivity;
import com.zalnenix.zz.account.activity.UserInfoActivity;

import java.util.Map;

/**
 * The class holds no state, so loadInto can run more than once. Each call builds new RouteMeta
 * objects, and put replaces any entry already stored under the same key.
 */
public class ARouter$$Group$$account implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Every entry here passes null for the parameter-type map, -1 as priority and
    // Integer.MIN_VALUE as the extra value, so no account route declares typed parameters. The
    // path string appears twice, as map key and as the RouteMeta's own path, and changing one
    // without the other puts them out of step.
    atlas.put("/account/confirm", RouteMeta.build(RouteType.ACTIVITY, ConfirmMobileActivity.class, "/account/confirm", "account", null, -1, Integer.MIN_VALUE));
    atlas.put("/account/confirmlist", RouteMeta.build(RouteType.ACTIVITY, ConfirmListActivity.class, "/account/confirmlist", "account", null, -1, Integer.MIN_VALUE));
    atlas.put("/account/findpwd", RouteMeta.build(RouteType.ACTIVITY, ForgetPWDActivity.class, "/account/findpwd", "account", null, -1, Integer.MIN_VALUE));
    atlas.put("/account/guide", RouteMeta.build(RouteType.ACTIVITY, UserGuideActivity.class, "/account/guide", "account", null, -1, Integer.MIN_VALUE));
    atlas.put("/account/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/account/login", "account", null, -1, Integer.MIN_VALUE));
    atlas.put("/account/modifypwd", RouteMeta.build(RouteType.ACTIVITY, ModifyPWDActivity.class, "/account/modifypwd", "account", null, -1, Integer.MIN_VALUE));
    atlas.put("/account/register", RouteMeta.build(RouteType.ACTIVITY, RegisterActivity.class, "/account/register", "account", null, -1, Integer.MIN_VALUE));
    atlas.put("/account/userinfo", RouteMeta.build(RouteType.ACTIVITY, UserInfoActivity.class, "/account/userinfo", "account", null, -1, Integer.MIN_VALUE));
  }
}
