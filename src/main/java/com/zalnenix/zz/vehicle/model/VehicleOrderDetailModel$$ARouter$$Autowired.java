/*
 * Fills the @Autowired field of a VehicleOrderDetailModel by looking up the service at route
 * "/httpservice/vehicle" through ARouter and casting it to VehicleService. inject must run before
 * the model's request method, which dereferences that field.
 */
package com.zalnenix.zz.vehicle.model;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VehicleOrderDetailModel$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VehicleOrderDetailModel substitute = (VehicleOrderDetailModel)target;
    substitute.vehicleService = (com.zalnenix.zz.service.vehicleservice.VehicleService) ARouter.getInstance().build("/httpservice/vehicle").navigation();
  }
}
