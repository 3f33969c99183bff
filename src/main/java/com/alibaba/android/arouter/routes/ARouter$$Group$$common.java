/*
 * Registers six shared routes in the "common" group. There are two web-detail pairs, each with an
 * ACTIVITY and a FRAGMENT form, plus a payment screen and a photo browser. Every key equals its
 * stored path, and only the pay route carries a parameter map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zalnenix.commonmodule.pay.activity.PayActivity;
import com.zalnenix.commonmodule.photo.PhotoBrowserActivity;
import com.zalnenix.commonmodule.web.ApiWebDetailActivity;
import com.zalnenix.commonmodule.web.ApiWebDetailFragment;
import com.zalnenix.commonmodule.web.ExtWebDetailActivity;
import com.zalnenix.commonmodule.web.ExtWebDetailFragment;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$common implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The api and ext web classes each get separate activity and fragment paths, so a caller
    // chooses the form by path rather than by a flag.
    atlas.put("/common/apiwebactivity", RouteMeta.build(RouteType.ACTIVITY, ApiWebDetailActivity.class, "/common/apiwebactivity", "common", null, -1, Integer.MIN_VALUE));
    atlas.put("/common/apiwebfragment", RouteMeta.build(RouteType.FRAGMENT, ApiWebDetailFragment.class, "/common/apiwebfragment", "common", null, -1, Integer.MIN_VALUE));
    // The pay route declares three parameters, payString, platform and paymentChannel, each with
    // type code 8. The map is rebuilt on every loadInto call, and since HashMap keeps no order,
    // the order of the put calls carries no meaning.
    atlas.put("/common/pay", RouteMeta.build(RouteType.ACTIVITY, PayActivity.class, "/common/pay", "common", new java.util.HashMap<String, Integer>() {{put("payString", 8); put("platform", 8); put("paymentChannel", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/common/photobrowser", RouteMeta.build(RouteType.ACTIVITY, PhotoBrowserActivity.class, "/common/photobrowser", "common", null, -1, Integer.MIN_VALUE));
    atlas.put("/common/webactivity", RouteMeta.build(RouteType.ACTIVITY, ExtWebDetailActivity.class, "/common/webactivity", "common", null, -1, Integer.MIN_VALUE));
    atlas.put("/common/webfragment", RouteMeta.build(RouteType.FRAGMENT, ExtWebDetailFragment.class, "/common/webfragment", "common", null, -1, Integer.MIN_VALUE));
  }
}
