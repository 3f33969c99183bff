/*
 * Injects the routed vehicle service into a CarWashListActivity. inject casts the target and fills
 * its vehicleService from the "/httpservice/vehicle" route, so it must run before that field is
 * used.
 */
package com.zalnenix.zz.vehicle.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenix.zz.service.vehicleservice.VehicleService;

public class CarWashListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CarWashListActivity substitute = (CarWashListActivity)target;
    substitute.vehicleService = (VehicleService) ARouter.getInstance().build("/httpservice/vehicle").navigation();
  }
}
