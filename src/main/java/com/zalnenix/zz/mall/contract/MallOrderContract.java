/*
 * Defines the roles for the order categories screen. The model returns a request for the order
 * list, the presenter refreshes it and navigates to payment, and the view shows the categories as
 * actions plus any compensation info.
 */
package com.zalnenix.zz.mall.contract;

import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.commonmodule.app.base.mvp.BaseModel;
import com.zalnenix.commonmodule.app.base.mvp.BasePresenter;
import com.zalnenix.commonmodule.app.base.mvp.BaseView;
import com.zalnenix.zz.dto.shopcart.CompensationDto;
import com.zalnenix.zz.dto.shopcart.HttpFarmOrderDto;

import java.util.List;

public interface MallOrderContract {


    interface View extends BaseView {
        /**
         * Categories arrive as Action objects rather than as a DTO list.
         */
        void setOrderCategories(List<Action> actions);

        void showCompensation(CompensationDto data);
    }

    abstract class Model extends BaseModel {
        public abstract IRequest<HttpFarmOrderDto> requestOrderList(Action action);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        abstract public void refresh();

        abstract public void navToPay(Action action);
    }
}
