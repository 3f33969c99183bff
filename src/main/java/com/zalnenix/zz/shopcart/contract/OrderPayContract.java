/*
 * Declares the view, presenter and model roles of the order payment detail screen, tied together
 * by BasePresenter's type parameters. Each model call takes an Action and returns an IRequest
 * typed by a response DTO. The view supplies the chosen payment channel as a String, the same type
 * requestPayString takes for its channel. It also receives channels, orders and a total with
 * station and description.
 */
package com.zalnenix.zz.shopcart.contract;

import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.commonmodule.app.base.mvp.BaseModel;
import com.zalnenix.commonmodule.app.base.mvp.BasePresenter;
import com.zalnenix.commonmodule.app.base.mvp.BaseView;
import com.zalnenix.zz.dto.shopcart.HttpOrderDetailDto;
import com.zalnenix.zz.dto.shopcart.HttpOrderPreparePayDto;
import com.zalnenix.zz.dto.shopcart.HttpResultDto;
import com.zalnenix.zz.dto.shopcart.OrderStationDto;
import com.zalnenix.zz.dto.shopcart.PaymentChannelDto;

import java.util.List;

/**
 * 订单支付对象约定类 支付详情
 */
public interface OrderPayContract {

    interface View extends BaseView {

        String getPaymentChannel();

        void setPaymentChannels(List<PaymentChannelDto> paymentChannels);

        void setOrderList(List<HttpOrderDetailDto> orderList);

        /**
         * The total arrives as a float, alongside the station and a description text.
         */
        void setPayInfo(float totalPrice, OrderStationDto station, String desc);
    }

    /**
     * The type parameters refer to the View and Model nested here, not to the same-named types in
     * other contracts.
     */
    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void start();
        public abstract void requestPayString();
        public abstract String getBackDesc();
        public abstract void wxPayResult(int state);
    }

    abstract class Model extends BaseModel {

        public abstract IRequest<HttpOrderPreparePayDto> requestPreparePay(Action action);

        /**
         * The channel is passed as a plain String, not a PaymentChannelDto, so the caller must
         * turn the selected channel into text first.
         */
        public abstract IRequest<HttpResultDto> requestPayString(Action action, String paymentChannel);
        public abstract IRequest<HttpResultDto> requestPayResult(Action action, boolean isPayResult);
    }
}
