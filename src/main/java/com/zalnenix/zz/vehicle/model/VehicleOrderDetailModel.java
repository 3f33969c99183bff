/*
 * Model for the vehicle order detail screen: it hands the detail request straight to the injected
 * VehicleService and releases that service in destory.
 */
package com.zalnenix.zz.vehicle.model;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.zz.dto.vehicle.HttpVehicleOrderDetailDto;
import com.zalnenix.zz.service.vehicleservice.VehicleService;
import com.zalnenix.zz.vehicle.contract.VehicleOrderDetailContract;

public class VehicleOrderDetailModel extends VehicleOrderDetailContract.Model {

    /**
     * Filled by inject in VehicleOrderDetailModel$$ARouter$$Autowired from the same route, and
     * null until then.
     */
    @Autowired(name = "/httpservice/vehicle")
    public VehicleService vehicleService;

    @Override
    public boolean initIOC() {
        return true;
    }

    @Override
    protected void destory() {
        // The null check lets teardown run even if injection never filled the field.
        if (null != vehicleService) {
            vehicleService.destroy();
        }
    }

    @Override
    public IRequest<HttpVehicleOrderDetailDto> requestOrderDetail(Action action) {
        return vehicleService.getVehicleOrderDetail(action);
    }
}
