/*
 * Injects four services into a SplashModel through ARouter. These are the tabs HTTP service, the
 * account and action DAO services, and the shared-preference service. Each one is obtained by
 * building its route path, calling navigation(), and casting the result to the field's type.
 * SplashModel's guarded methods throw NullPointerException if this has not run.
 */
package com.zalnenix.zz.app.model;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenix.zz.service.daoservice.AccountDaoService;
import com.zalnenix.zz.service.daoservice.ActionDaoService;
import com.zalnenix.zz.service.sharedservice.SharedPrefrenceService;
import com.zalnenix.zz.service.tabsservice.TabsService;

public class SplashModel$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException for any target that is not a SplashModel, and each later
    // cast fails the same way if its route yields an object of another type.
    SplashModel substitute = (SplashModel)target;
    substitute.rootService = (TabsService) ARouter.getInstance().build("/httpservice/tabs").navigation();
    substitute.accountDaoService = (AccountDaoService) ARouter.getInstance().build("/daoservice/account").navigation();
    substitute.actionDaoService = (ActionDaoService) ARouter.getInstance().build("/daoservice/action").navigation();
    substitute.sharedPrefrenceService = (SharedPrefrenceService) ARouter.getInstance().build("/spservice/sharedprefrences").navigation();
  }
}
