/*
 * Fills FarmOrderDetailModel's shopcartService by looking up the /httpservice/shopcart provider
 * through ARouter and casting it to ShopcartService.
 */
package com.zalnenix.zz.farm.model;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenix.zz.service.shopcartservice.ShopcartService;

/**
 * The injector ARouter's annotation processor makes for FarmOrderDetailModel's @Autowired field.
 */
public class FarmOrderDetailModel$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // target must be a FarmOrderDetailModel, or this cast throws ClassCastException.
    FarmOrderDetailModel substitute = (FarmOrderDetailModel)target;
    substitute.shopcartService = (ShopcartService) ARouter.getInstance().build("/httpservice/shopcart").navigation();
  }
}
