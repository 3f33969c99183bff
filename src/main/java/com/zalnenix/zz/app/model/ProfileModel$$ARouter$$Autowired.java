/*
 * Injects four services into a ProfileModel through ARouter. These are the account HTTP service,
 * the user DAO service, the shared-preference service and the tabs service. Each one is obtained
 * by building its route path, calling navigation(), and casting the result to the field's type.
 */
package com.zalnenix.zz.app.model;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenix.zz.service.accountservice.AccountService;
import com.zalnenix.zz.service.daoservice.UserDaoService;
import com.zalnenix.zz.service.sharedservice.SharedPrefrenceService;
import com.zalnenix.zz.service.tabsservice.TabsService;

public class ProfileModel$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException for any target that is not a ProfileModel, and each later
    // cast fails the same way if its route yields an object of another type.
    ProfileModel substitute = (ProfileModel)target;
    substitute.accountService = (AccountService) ARouter.getInstance().build("/httpservice/account").navigation();
    substitute.userDaoService = (UserDaoService) ARouter.getInstance().build("/daoservice/user").navigation();
    substitute.sharedPrefrenceService = (SharedPrefrenceService) ARouter.getInstance().build("/spservice/sharedprefrences").navigation();
    substitute.rootService = (TabsService) ARouter.getInstance().build("/httpservice/tabs").navigation();
  }
}
