/*
 * Fills ForgetPWDActivity's accountService field. ARouter's inject(this) on the activity calls
 * inject with that activity as target; the target is cast, so any other object throws
 * ClassCastException, and the provider at "/httpservice/account" is then looked up.
 */
package com.zalnenix.zz.account.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenix.zz.service.accountservice.AccountService;

public class ForgetPWDActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ForgetPWDActivity substitute = (ForgetPWDActivity)target;
    substitute.accountService = (AccountService) ARouter.getInstance().build("/httpservice/account").navigation();
  }
}
