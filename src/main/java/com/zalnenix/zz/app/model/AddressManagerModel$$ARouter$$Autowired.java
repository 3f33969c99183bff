/*
 * Fills an AddressManagerModel's rootService through ARouter: inject casts the target and resolves
 * the "/httpservice/tabs" route to a TabsService. The model's request methods call rootService
 * without a null check, so this must run before them.
 */
package com.zalnenix.zz.app.model;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenix.zz.service.tabsservice.TabsService;

public class AddressManagerModel$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if target is anything other than an AddressManagerModel.
    AddressManagerModel substitute = (AddressManagerModel)target;
    substitute.rootService = (TabsService) ARouter.getInstance().build("/httpservice/tabs").navigation();
  }
}
