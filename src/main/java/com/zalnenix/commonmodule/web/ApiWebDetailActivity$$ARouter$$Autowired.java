/*
 * Injects the activity's rootService field with the provider ARouter resolves at the path
 * "/httpservice/tabs"; it runs when ApiWebDetailActivity.intentData calls
 * ARouter.getInstance().inject(this).
 */
package com.zalnenix.commonmodule.web;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenix.zz.service.tabsservice.TabsService;

public class ApiWebDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be an ApiWebDetailActivity, otherwise this cast throws.
    ApiWebDetailActivity substitute = (ApiWebDetailActivity)target;
    substitute.rootService = (TabsService) ARouter.getInstance().build("/httpservice/tabs").navigation();
  }
}
