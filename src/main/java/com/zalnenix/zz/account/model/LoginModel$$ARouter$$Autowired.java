/*
 * Fills LoginModel's three service fields from ARouter paths: the HTTP account service, the
 * account DAO service and the shared-preferences service. Each lookup result is cast to its
 * field's type, and the three lookups do not depend on one another.
 */
package com.zalnenix.zz.account.model;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenix.zz.service.accountservice.AccountService;
import com.zalnenix.zz.service.daoservice.AccountDaoService;
import com.zalnenix.zz.service.sharedservice.SharedPrefrenceService;

public class LoginModel$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // Throws ClassCastException when target is not a LoginModel.
    LoginModel substitute = (LoginModel)target;
    substitute.accountService = (AccountService) ARouter.getInstance().build("/httpservice/account").navigation();
    substitute.accountDaoService = (AccountDaoService) ARouter.getInstance().build("/daoservice/account").navigation();
    substitute.sharedPrefrenceService = (SharedPrefrenceService) ARouter.getInstance().build("/spservice/sharedprefrences").navigation();
  }
}
