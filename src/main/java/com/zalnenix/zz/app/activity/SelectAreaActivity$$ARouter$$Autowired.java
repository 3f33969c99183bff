/*
 * Fills SelectAreaActivity's rootService by building the router path "/httpservice/tabs",
 * navigating it and casting the result to TabsService, so inject must run before the activity uses
 * that field. It also looks up a SerializationService into its own field.
 */
package com.zalnenix.zz.app.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenix.zz.service.tabsservice.TabsService;

public class SelectAreaActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SelectAreaActivity substitute = (SelectAreaActivity)target;
    substitute.rootService = (com.zalnenix.zz.service.tabsservice.TabsService) ARouter.getInstance().build("/httpservice/tabs").navigation();
  }
}
