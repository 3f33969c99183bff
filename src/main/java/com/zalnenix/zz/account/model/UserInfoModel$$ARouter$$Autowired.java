/*
 * Fills UserInfoModel's accountService by building the ARouter path /httpservice/account,
 * navigating to it and casting the result to AccountService.
 */
package com.zalnenix.zz.account.model;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenix.zz.service.accountservice.AccountService;

public class UserInfoModel$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // Throws ClassCastException when target is not a UserInfoModel.
    UserInfoModel substitute = (UserInfoModel)target;
    substitute.accountService = (AccountService) ARouter.getInstance().build("/httpservice/account").navigation();
  }
}
