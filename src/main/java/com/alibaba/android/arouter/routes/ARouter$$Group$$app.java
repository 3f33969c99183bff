/*
 * Registers the "app" group. loadInto puts nineteen entries into the caller's atlas: fifteen
 * ACTIVITY routes and four FRAGMENT routes. For several mixed-case keys the path handed to
 * RouteMeta is the lowercase form of the key, so the map key and the RouteMeta's own path differ
 * in case. Only the search-result route declares a parameter map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zalnenix.zz.app.activity.AboutActivity;
import com.zalnenix.zz.app.activity.AddFeedbackActivity;
import com.zalnenix.zz.app.activity.AddressManagerActivity;
import com.zalnenix.zz.app.activity.AddressSelectActivity;
import com.zalnenix.zz.app.activity.CustomerServiceActivity;
import com.zalnenix.zz.app.activity.CustomerServiceDetailActivity;
import com.zalnenix.zz.app.activity.EditAddressActivity;
import com.zalnenix.zz.app.activity.FeedbackActivity;
import com.zalnenix.zz.app.activity.FeedbackDetailActivity;
import com.zalnenix.zz.app.activity.MainTabActivity;
import com.zalnenix.zz.app.activity.SearchActivity;
import com.zalnenix.zz.app.activity.SearchResultActivity;
import com.zalnenix.zz.app.activity.SelectAreaActivity;
import com.zalnenix.zz.app.activity.ServerListActivity;
import com.zalnenix.zz.app.activity.SplashActivity;
import com.zalnenix.zz.app.fragment.HomeFragment;
import com.zalnenix.zz.app.fragment.MsgCategoryFragment;
import com.zalnenix.zz.app.fragment.MsgFragment;
import com.zalnenix.zz.app.fragment.ProfileFragment;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/app/about", RouteMeta.build(RouteType.ACTIVITY, AboutActivity.class, "/app/about", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/addfeedback", RouteMeta.build(RouteType.ACTIVITY, AddFeedbackActivity.class, "/app/addfeedback", "app", null, -1, Integer.MIN_VALUE));
    // Here the key is "/app/addressManager" but the RouteMeta path is "/app/addressmanager". An
    // ordinary String-keyed map such as HashMap compares case-sensitively, so
    // get("/app/addressmanager") finds nothing under this key. The same split holds for
    // addressSelect, customerService, editAddress and searchMall.
    atlas.put("/app/addressManager", RouteMeta.build(RouteType.ACTIVITY, AddressManagerActivity.class, "/app/addressmanager", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/addressSelect", RouteMeta.build(RouteType.ACTIVITY, AddressSelectActivity.class, "/app/addressselect", "app", null, -1, Integer.MIN_VALUE));
    // The key "/app/area" does not echo the class name SelectAreaActivity, so trace this screen's
    // callers by the path string rather than the class name.
    atlas.put("/app/area", RouteMeta.build(RouteType.ACTIVITY, SelectAreaActivity.class, "/app/area", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/customerService", RouteMeta.build(RouteType.ACTIVITY, CustomerServiceActivity.class, "/app/customerservice", "app", null, -1, Integer.MIN_VALUE));
    // A nested path such as "/app/customerService/detail" is its own key, not a child looked up
    // through "/app/customerService". The lowercase-path split applies to both levels.
    atlas.put("/app/customerService/detail", RouteMeta.build(RouteType.ACTIVITY, CustomerServiceDetailActivity.class, "/app/customerservice/detail", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/editAddress", RouteMeta.build(RouteType.ACTIVITY, EditAddressActivity.class, "/app/editaddress", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/feedback", RouteMeta.build(RouteType.ACTIVITY, FeedbackActivity.class, "/app/feedback", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/feedbackdetail", RouteMeta.build(RouteType.ACTIVITY, FeedbackDetailActivity.class, "/app/feedbackdetail", "app", null, -1, Integer.MIN_VALUE));
    // FRAGMENT entries register classes that a navigation hands back as an instance instead of
    // starting a screen. In this group they are home, msg, msgcategory and profile.
    atlas.put("/app/home", RouteMeta.build(RouteType.FRAGMENT, HomeFragment.class, "/app/home", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/main", RouteMeta.build(RouteType.ACTIVITY, MainTabActivity.class, "/app/main", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/msg", RouteMeta.build(RouteType.FRAGMENT, MsgFragment.class, "/app/msg", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/msgcategory", RouteMeta.build(RouteType.FRAGMENT, MsgCategoryFragment.class, "/app/msgcategory", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/profile", RouteMeta.build(RouteType.FRAGMENT, ProfileFragment.class, "/app/profile", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/searchMall", RouteMeta.build(RouteType.ACTIVITY, SearchActivity.class, "/app/searchmall", "app", null, -1, Integer.MIN_VALUE));
    // This is the only app entry with a parameter map: one parameter named "key" with type code 8.
    // The double-brace HashMap is an anonymous subclass, created anew on each loadInto call. The
    // same type code appears on all three parameters of "/common/pay".
    atlas.put("/app/searchMall/result", RouteMeta.build(RouteType.ACTIVITY, SearchResultActivity.class, "/app/searchmall/result", "app", new java.util.HashMap<String, Integer>() {{put("key", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/app/serverlist", RouteMeta.build(RouteType.ACTIVITY, ServerListActivity.class, "/app/serverlist", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/splash", RouteMeta.build(RouteType.ACTIVITY, SplashActivity.class, "/app/splash", "app", null, -1, Integer.MIN_VALUE));
  }
}
