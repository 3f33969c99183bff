/*
 * Sets a VehicleOrderModel's vehicleService field from the ARouter route "/httpservice/vehicle"
 * and casts it to VehicleService; the model's requestOrderList depends on this having run first.
 */
package com.zalnenix.zz.vehicle.model;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VehicleOrderModel$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VehicleOrderModel substitute = (VehicleOrderModel)target;
    substitute.vehicleService = (com.zalnenix.zz.service.vehicleservice.VehicleService) ARouter.getInstance().build("/httpservice/vehicle").navigation();
  }
}
