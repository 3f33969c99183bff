/*
 * Registers one PROVIDER route in "spservice", mapping "/spservice/sharedprefrences" to
 * SharedPrefrenceServiceImpl with no parameters. A caller must request the path with exactly this
 * spelling.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zalnenix.zz.daolib.sharedprefrence.SharedPrefrenceServiceImpl;

import java.util.Map;

public class ARouter$$Group$$spservice implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/spservice/sharedprefrences", RouteMeta.build(RouteType.PROVIDER, SharedPrefrenceServiceImpl.class, "/spservice/sharedprefrences", "spservice", null, -1, Integer.MIN_VALUE));
  }
}
