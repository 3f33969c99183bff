/*
 * Injects two services into a MainTabsModel through ARouter. The "/spservice/sharedprefrences"
 * route becomes sharedPrefrenceService and "/httpservice/tabs" becomes rootService. Each is
 * resolved by building the path and calling navigation(), then cast to the field's type.
 */
package com.zalnenix.zz.app.model;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenix.zz.service.sharedservice.SharedPrefrenceService;
import com.zalnenix.zz.service.tabsservice.TabsService;

public class MainTabsModel$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException for any target that is not a MainTabsModel.
    MainTabsModel substitute = (MainTabsModel)target;
    substitute.sharedPrefrenceService = (SharedPrefrenceService) ARouter.getInstance().build("/spservice/sharedprefrences").navigation();
    substitute.rootService = (TabsService) ARouter.getInstance().build("/httpservice/tabs").navigation();
  }
}
