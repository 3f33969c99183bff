/*
 * Injects the shopcart HTTP service into an OrderPayModel: inject casts the target, resolves the
 * service through ARouter by the path "/httpservice/shopcart", and assigns it to the model's
 * public field. It also looks up a SerializationService.
 */
package com.zalnenix.zz.shopcart.model;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenix.zz.service.shopcartservice.ShopcartService;

public class OrderPayModel$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OrderPayModel substitute = (OrderPayModel)target;
    substitute.shopcartService = (ShopcartService) ARouter.getInstance().build("/httpservice/shopcart").navigation();
  }
}
