/*
 * Fills MyOrderActivity's shopcartService field: ARouter calls inject with the activity, which
 * casts it and assigns the service obtained by navigating to the "/httpservice/shopcart" route.
 */
package com.zalnenix.zz.shopcart.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenix.zz.service.shopcartservice.ShopcartService;

public class MyOrderActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if inject is given any object other than a
    // MyOrderActivity.
    MyOrderActivity substitute = (MyOrderActivity)target;
    substitute.shopcartService = (ShopcartService) ARouter.getInstance().build("/httpservice/shopcart").navigation();
    
  }
}
