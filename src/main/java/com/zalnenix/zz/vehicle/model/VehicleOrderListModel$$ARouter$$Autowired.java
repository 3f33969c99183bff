/*
 * Injects both services of a VehicleOrderListModel through ARouter: the vehicle service from
 * "/httpservice/vehicle" and the shopcart service from "/httpservice/shopcart", each cast to its
 * interface. The two lookups do not depend on each other, so their order does not matter.
 */
package com.zalnenix.zz.vehicle.model;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VehicleOrderListModel$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VehicleOrderListModel substitute = (VehicleOrderListModel)target;
    substitute.vehicleService = (com.zalnenix.zz.service.vehicleservice.VehicleService) ARouter.getInstance().build("/httpservice/vehicle").navigation();
    substitute.shopcartService = (com.zalnenix.zz.service.shopcartservice.ShopcartService) ARouter.getInstance().build("/httpservice/shopcart").navigation();
  }
}
