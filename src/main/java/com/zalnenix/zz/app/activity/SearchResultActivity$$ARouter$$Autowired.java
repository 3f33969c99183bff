/*
 * Fills `SearchResultActivity`'s `@Autowired` fields when `ARouter.inject` is called. `key` comes
 * from the launching intent's "key" string extra, and `tabsService` is looked up by the route
 * "/httpservice/tabs".
 */
package com.zalnenix.zz.app.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenix.zz.service.tabsservice.TabsService;

public class SearchResultActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchResultActivity substitute = (SearchResultActivity)target;
    // This is null when the extra is absent, and the activity's `intentData` then finishes the
    // screen.
    substitute.key = substitute.getIntent().getStringExtra("key");
    substitute.tabsService = (TabsService) ARouter.getInstance().build("/httpservice/tabs").navigation();
  }
}
