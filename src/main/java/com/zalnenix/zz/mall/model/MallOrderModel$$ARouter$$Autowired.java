/*
 * ARouter injector for MallOrderModel that fills shopcartService from the "/httpservice/shopcart"
 * route before the order request is made.
 */
package com.zalnenix.zz.mall.model;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenix.zz.service.shopcartservice.ShopcartService;

public class MallOrderModel$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // A target of another type fails here with ClassCastException.
    MallOrderModel substitute = (MallOrderModel)target;
    substitute.shopcartService = (ShopcartService) ARouter.getInstance().build("/httpservice/shopcart").navigation();
  }
}
