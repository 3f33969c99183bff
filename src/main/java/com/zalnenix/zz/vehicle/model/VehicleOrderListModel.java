/*
 * Model for the vehicle order list: list pages come from VehicleService and cancellation goes
 * through ShopcartService. Both are injected by route and both are released in destory.
 */
package com.zalnenix.zz.vehicle.model;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.zz.dto.shopcart.HttpResultDto;
import com.zalnenix.zz.dto.vehicle.HttpVehicleOrderListDto;
import com.zalnenix.zz.service.shopcartservice.ShopcartService;
import com.zalnenix.zz.service.vehicleservice.VehicleService;
import com.zalnenix.zz.vehicle.contract.VehicleOrderListContract;

public class VehicleOrderListModel extends VehicleOrderListContract.Model {

    @Override
    public boolean initIOC() {
        return true;
    }

    @Autowired(name = "/httpservice/vehicle")
    public VehicleService vehicleService;

    /**
     * Only requestOrderCancel uses this service; it is injected alongside the vehicle one.
     */
    @Autowired(name = "/httpservice/shopcart")
    public ShopcartService shopcartService;

    @Override
    protected void destory() {
        // Each service is checked and destroyed separately, so a missing one does not stop the
        // other from being released.
        if (null != vehicleService) {
            vehicleService.destroy();
        }
        if (null != shopcartService) {
            shopcartService.destroy();
        }
    }

    @Override
    public IRequest<HttpVehicleOrderListDto> requestOrderList(Action action) {
        return vehicleService.getOrderList(action);
    }

    @Override
    public IRequest<HttpResultDto> requestOrderCancel(Action action) {
        // Cancellation is posted through the shopcart service, not the vehicle one, and the
        // caller's action is passed unchanged.
        return shopcartService.postCancelOrder(action);
    }
}
