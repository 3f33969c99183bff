/*
 * Fills ConfirmListActivity's injected service for ARouter: inject casts the target to that
 * activity and sets its accountService field to whatever the route "/httpservice/account" resolves
 * to.
 */
package com.zalnenix.zz.account.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenix.zz.service.accountservice.AccountService;

public class ConfirmListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ConfirmListActivity substitute = (ConfirmListActivity)target;
    // The cast assumes the object registered at that route is an AccountService, and a different
    // type fails here with ClassCastException.
    substitute.accountService = (AccountService) ARouter.getInstance().build("/httpservice/account").navigation();
  }
}
