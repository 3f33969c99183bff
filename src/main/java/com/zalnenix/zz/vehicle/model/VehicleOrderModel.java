/*
 * Model for the vehicle order category screen: it forwards requests to the route-injected
 * VehicleService and destroys that service on teardown.
 */
package com.zalnenix.zz.vehicle.model;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.zz.dto.vehicle.HttpVehicleOrderDto;
import com.zalnenix.zz.service.vehicleservice.VehicleService;
import com.zalnenix.zz.vehicle.contract.VehicleOrderContract;

public class VehicleOrderModel extends VehicleOrderContract.Model {

    @Override
    public boolean initIOC() {
        return true;
    }

    @Autowired(name = "/httpservice/vehicle")
    public VehicleService vehicleService;

    @Override
    protected void destory() {
        // The guard keeps teardown harmless if injection never filled the field.
        if (null != vehicleService) {
            vehicleService.destroy();
        }
    }

    /**
     * Despite its name, this fetches order categories through getVehicleOrder and returns an
     * HttpVehicleOrderDto, not a list page.
     */
    @Override
    public IRequest<HttpVehicleOrderDto> requestOrderList(Action action) {
        return vehicleService.getVehicleOrder(action);
    }
}
