/*
 * Fills VehicleRefundActivity's vehicleService field with the service the router returns for
 * "/httpservice/vehicle". The activity calls inject at the start of initUI, so the service is in
 * place before its first request.
 */
package com.zalnenix.zz.vehicle.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenix.zz.service.vehicleservice.VehicleService;

public class VehicleRefundActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VehicleRefundActivity substitute = (VehicleRefundActivity)target;
    substitute.vehicleService = (VehicleService) ARouter.getInstance().build("/httpservice/vehicle").navigation();
  }
}
