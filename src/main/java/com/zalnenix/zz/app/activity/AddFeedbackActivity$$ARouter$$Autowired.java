/*
 * When ARouter injects AddFeedbackActivity, this builds the tabs route and casts the navigation
 * result to TabsService to fill rootService.
 */
package com.zalnenix.zz.app.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenix.zz.service.tabsservice.TabsService;

public class AddFeedbackActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be an AddFeedbackActivity, or the cast throws.
    AddFeedbackActivity substitute = (AddFeedbackActivity)target;
    substitute.rootService = (TabsService) ARouter.getInstance().build("/httpservice/tabs").navigation();
  }
}
