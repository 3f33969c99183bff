/*
 * Fills the target activity's rootService by building the "/httpservice/tabs" route with ARouter,
 * navigating it and casting the result to TabsService.
 */
package com.zalnenix.zz.app.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenix.zz.service.tabsservice.TabsService;

public class FeedbackDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);

    // The target must be a FeedbackDetailActivity, since any other object makes this cast throw
    // ClassCastException.
    FeedbackDetailActivity substitute = (FeedbackDetailActivity)target;
    substitute.rootService = (TabsService) ARouter.getInstance().build("/httpservice/tabs").navigation();
  }
}
