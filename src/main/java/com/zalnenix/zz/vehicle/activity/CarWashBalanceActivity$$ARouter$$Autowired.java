/*
 * Fills CarWashBalanceActivity's ARouter-injected field. inject resolves the path
 * "/httpservice/vehicle" to a VehicleService and assigns it to the activity, so it must run before
 * that field is used.
 */
package com.zalnenix.zz.vehicle.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenix.zz.service.vehicleservice.VehicleService;

public class CarWashBalanceActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast fails if the target is any other type.
    CarWashBalanceActivity substitute = (CarWashBalanceActivity)target;
    substitute.vehicleService = (VehicleService) ARouter.getInstance().build("/httpservice/vehicle").navigation();
  }
}
