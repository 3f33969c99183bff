/*
 * Declares the MVP contract for a paged vehicle order list. The model supplies list and cancel
 * requests, each built from an Action. The presenter handles refresh, load-more and per-order
 * button clicks. The view receives either a fresh first page or an extra page to append.
 */
package com.zalnenix.zz.vehicle.contract;

import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.commonmodule.app.base.mvp.BaseModel;
import com.zalnenix.commonmodule.app.base.mvp.BasePresenter;
import com.zalnenix.commonmodule.app.base.mvp.BaseView;
import com.zalnenix.zz.dto.shopcart.HttpResultDto;
import com.zalnenix.zz.dto.vehicle.HttpVehicleOrderDetailDto;
import com.zalnenix.zz.dto.vehicle.HttpVehicleOrderListDto;

import java.util.List;

public interface VehicleOrderListContract {
    interface View extends BaseView {

        /**
         * Replaces the whole shown list; setMoreOrderList is the one that appends a further page.
         */
        void setOrderList(List<HttpVehicleOrderDetailDto> mHttpRestaurantOrderDtoList);

        /**
         * Lets the presenter ask the view to start a refresh, for example after an order action
         * changes the list.
         */
        void pullRefresh();

        void setMoreOrderList(List<HttpVehicleOrderDetailDto> mHttpRestaurantOrderDtoList);

        void completedRefreshAndLoadMore();
    }

    abstract class Presenter extends BasePresenter<View, Model> {


        public abstract void pullLoadMore();

        public abstract void pullRefresh();

        public abstract void clickButton(Action action);
    }

    abstract class Model extends BaseModel{

        /**
         * Both requests take an Action, so the same button data that triggers a click can describe
         * the call to make.
         */
        public abstract IRequest<HttpVehicleOrderListDto> requestOrderList(Action mRequestAction);
        public abstract IRequest<HttpResultDto> requestOrderCancel(Action mRequestAction);
    }
}
