/*
 * MVP contract for the order detail screen. The View receives the station info, key-value
 * properties, status, goods grouped by date and order buttons, and can ask the order list to
 * refresh. The Model turns a server-supplied Action into a detail request or a state-change
 * request. The Presenter exposes pull-to-refresh and the handling of a tapped button's Action.
 */
package com.zalnenix.zz.farm.contract;

import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.commonmodule.app.base.mvp.BaseModel;
import com.zalnenix.commonmodule.app.base.mvp.BasePresenter;
import com.zalnenix.commonmodule.app.base.mvp.BaseView;
import com.zalnenix.zz.dto.common.KeyValue;
import com.zalnenix.zz.dto.shopcart.ButtonDto;
import com.zalnenix.zz.dto.shopcart.HttpOrderDetailDto;
import com.zalnenix.zz.dto.shopcart.HttpResultDto;
import com.zalnenix.zz.dto.shopcart.OrderStationDto;
import com.zalnenix.zz.dto.shopcart.ShopcartDateDto;

import java.util.List;

/**
 * 订单详情契约：站点、属性、状态、按日期分组的商品与订单按钮
 */
public interface FarmOrderDetailContract {

    interface View extends BaseView {
        void completedRefreshAndLoadMore();

        void setOrderInfo(OrderStationDto orderStationDto, List<KeyValue<String, String>> properties, String status);

        void setGoodsList(List<ShopcartDateDto> list);

        void setButton(List<ButtonDto> buttons);

        /**
         * 订单状态变化后通知订单列表刷新
         */
        void postRefresh();
    }

    abstract class Model extends BaseModel {
        /**
         * The model methods take an Action rather than IDs, so the endpoint and parameters come
         * from the server.
         */
        public abstract IRequest<HttpOrderDetailDto> requestOrderDetail(Action action);

        /**
         * 取消订单与确认收货都经这里发出，目标由 action 决定
         */
        public abstract IRequest<HttpResultDto> requestOrderCancel(Action action);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void pullRefresh();

        /**
         * Receives the Action of the order button the user tapped.
         */
        public abstract void clickButton(Action action);
    }
}
