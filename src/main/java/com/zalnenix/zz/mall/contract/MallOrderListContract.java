/*
 * Defines the roles for a paged order list. The presenter refreshes, loads more, opens details and
 * handles button clicks, and the model returns list and cancel requests. The view has separate
 * setters for a full list and for more orders.
 */
package com.zalnenix.zz.mall.contract;

import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.commonmodule.app.base.mvp.BaseModel;
import com.zalnenix.commonmodule.app.base.mvp.BasePresenter;
import com.zalnenix.commonmodule.app.base.mvp.BaseView;
import com.zalnenix.zz.dto.shopcart.HttpOrderDetailDto;
import com.zalnenix.zz.dto.shopcart.HttpOrderListDto;
import com.zalnenix.zz.dto.shopcart.HttpResultDto;

import java.util.List;

public interface MallOrderListContract {

    interface View extends BaseView {
        void completedRefreshAndLoadMore();

        void setOrderList(List<HttpOrderDetailDto> orderList);

        void setMoreOrderList(List<HttpOrderDetailDto> orderList);

        /**
         * The view also exposes pullRefresh, so a refresh can be started from the view side as
         * well as from the presenter.
         */
        void pullRefresh();

    }

    abstract class Model extends BaseModel {

        public abstract IRequest<HttpOrderListDto> requestOrderList(Action action);

        public abstract IRequest<HttpResultDto> requestOrderCancel(Action action);

    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void pullRefresh();

        public abstract void pullLoadMore();

        public abstract void navToDetail(List<Action> actions);

        /**
         * A button click is described by an Action, the same type the model's cancel request
         * takes.
         */
        public abstract void clickButton(Action action);

    }
}
