/*
 * Declares the MVP contract for a vehicle order detail screen. The model builds a detail request
 * from an Action. The view shows the resulting HttpVehicleOrderDetailDto and is told when refresh
 * or load-more has finished. The presenter handles pull-to-refresh and the move to a refund flow.
 */
package com.zalnenix.zz.vehicle.contract;

import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.commonmodule.app.base.mvp.BaseModel;
import com.zalnenix.commonmodule.app.base.mvp.BasePresenter;
import com.zalnenix.commonmodule.app.base.mvp.BaseView;
import com.zalnenix.zz.dto.vehicle.HttpVehicleOrderDetailDto;

public interface VehicleOrderDetailContract {
    interface View extends BaseView {

        void setOrderInfo(HttpVehicleOrderDetailDto mHttpEasysaleOrderDto);

        void completedRefreshAndLoadMore();
    }

    abstract class Presenter extends BasePresenter<View, Model> {


        public abstract void pullRefresh();

        /**
         * The Action carries what the refund screen needs, so the presenter decides where to go
         * from it.
         */
        public abstract void navToRefund(Action action);
    }

    abstract class Model extends BaseModel{

        public abstract IRequest<HttpVehicleOrderDetailDto> requestOrderDetail(Action mRequestAction);

    }
}
