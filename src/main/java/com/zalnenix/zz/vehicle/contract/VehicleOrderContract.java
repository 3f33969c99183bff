/*
 * Declares the MVP contract for a vehicle order screen: the presenter exposes refresh, the model
 * turns an Action into an order-list request, and the view is handed the order categories as a
 * list of Action items.
 */
package com.zalnenix.zz.vehicle.contract;

import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.commonmodule.app.base.mvp.BaseModel;
import com.zalnenix.commonmodule.app.base.mvp.BasePresenter;
import com.zalnenix.commonmodule.app.base.mvp.BaseView;
import com.zalnenix.zz.dto.vehicle.HttpVehicleOrderDto;

import java.util.List;

public interface VehicleOrderContract {
    interface View extends BaseView {
        void setOrderCategories(List<Action> mOrderCategories);

    }

    abstract class Presenter extends BasePresenter<View, Model> {



        public abstract void refresh();
    }

    abstract class Model extends BaseModel{

        /**
         * The Action passed in describes which order list to request, and the result is typed to
         * HttpVehicleOrderDto.
         */
        public abstract IRequest<HttpVehicleOrderDto> requestOrderList(Action mRequestAction);
    }
}
