/*
 * Supplies CustomerServiceDetailActivity's rootService from the ARouter provider at
 * /httpservice/tabs, cast to TabsService. It runs when the activity calls
 * ARouter.getInstance().inject(this) in intentData, before the Action extra is read.
 */
package com.zalnenix.zz.app.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenix.zz.service.tabsservice.TabsService;

public class CustomerServiceDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CustomerServiceDetailActivity substitute = (CustomerServiceDetailActivity)target;
    substitute.rootService = (TabsService) ARouter.getInstance().build("/httpservice/tabs").navigation();
  }
}
