/*
 * Copies the intent's payString, platform and paymentChannel extras into the matching public
 * fields of PayActivity. This runs when ARouter.inject is called on the activity; a missing extra
 * sets that field to null.
 */
package com.zalnenix.commonmodule.pay.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Router injection: fills payString, platform and paymentChannel from their string extras.
 */
public class PayActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a PayActivity; any other object fails this cast.
    PayActivity substitute = (PayActivity)target;
    substitute.payString = substitute.getIntent().getStringExtra("payString");
    substitute.platform = substitute.getIntent().getStringExtra("platform");
    substitute.paymentChannel = substitute.getIntent().getStringExtra("paymentChannel");
  }
}
