/*
 * Fills a FeedbackModel's rootService with the TabsService resolved from the "/httpservice/tabs"
 * route via ARouter. requestFeedbackList dereferences that field without a null check, so
 * injection has to come first.
 */
package com.zalnenix.zz.app.model;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenix.zz.service.tabsservice.TabsService;

public class FeedbackModel$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException for any target that is not a FeedbackModel.
    FeedbackModel substitute = (FeedbackModel)target;
    substitute.rootService = (TabsService) ARouter.getInstance().build("/httpservice/tabs").navigation();
  }
}
