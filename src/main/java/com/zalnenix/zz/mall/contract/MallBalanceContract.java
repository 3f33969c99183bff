/*
 * Defines the view, presenter and model roles for the order balance screen. The model returns
 * requests for balance data and order submission. The presenter drives refresh, address choice and
 * submission. The view receives the resulting items, address and total price.
 */
package com.zalnenix.zz.mall.contract;

import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.commonmodule.app.base.mvp.BaseModel;
import com.zalnenix.commonmodule.app.base.mvp.BasePresenter;
import com.zalnenix.commonmodule.app.base.mvp.BaseView;
import com.zalnenix.zz.dto.app.AddressDto;
import com.zalnenix.zz.dto.shopcart.HttpBalanceDto;
import com.zalnenix.zz.dto.shopcart.HttpResultDto;
import com.zalnenix.zz.dto.shopcart.ShopcartDateDto;

import java.util.List;

public interface MallBalanceContract {

    interface View extends BaseView {
        void completedRefreshAndLoadMore();

        void setBalanceData(List<ShopcartDateDto> balanceData);

        void setAddress(AddressDto addressDto);

        void setTotalPrice(float totalPrice);
    }

    /**
     * Binds to this contract's View and Model through BasePresenter's type parameters.
     */
    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void pullRefresh();

        public abstract void navToSelectAddress();

        public abstract void postSubmitOrder();
    }

    abstract class Model extends BaseModel {

        public abstract IRequest<HttpBalanceDto> requestBalance(Action action);

        /**
         * The order contents travel as a JSON string alongside the action.
         */
        public abstract IRequest<HttpResultDto> requestPostOrder(Action action, String json);
    }
}
