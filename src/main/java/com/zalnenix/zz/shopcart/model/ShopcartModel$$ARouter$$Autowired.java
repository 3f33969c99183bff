/*
 * Injects the shopcart HTTP service into a ShopcartModel: inject casts the target, so any other
 * type throws ClassCastException. It then resolves "/httpservice/shopcart" through ARouter and
 * stores the result in the model's public field.
 */
package com.zalnenix.zz.shopcart.model;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenix.zz.service.shopcartservice.ShopcartService;

public class ShopcartModel$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShopcartModel substitute = (ShopcartModel)target;
    substitute.shopcartService = (ShopcartService) ARouter.getInstance().build("/httpservice/shopcart").navigation();
  }
}
