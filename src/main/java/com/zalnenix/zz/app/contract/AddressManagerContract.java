/*
 * Defines the MVP contract for the address-list screen. The presenter reacts to pull-to-refresh,
 * load-more and per-address actions. The model turns each Action into a request for listing,
 * deleting or setting a default address. The view receives list data and a signal to end the
 * refresh and load-more indicators.
 */
package com.zalnenix.zz.app.contract;

import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.commonmodule.app.base.mvp.BaseModel;
import com.zalnenix.commonmodule.app.base.mvp.BasePresenter;
import com.zalnenix.commonmodule.app.base.mvp.BaseView;
import com.zalnenix.zz.dto.app.AddressDto;
import com.zalnenix.zz.dto.common.HttpListDto;

import java.util.List;

/**
 * 地址管理契约接口
 */
public interface AddressManagerContract {

    interface View extends BaseView {
        /**
         * Takes the first page of addresses, kept apart from setMore, which takes later pages.
         */
        void setAddressList(List<AddressDto> addressDtoList);

        void setMore(List<AddressDto> addressDtoList);

        /**
         * Called to stop the refresh and load-more indicators, on success or failure alike.
         */
        void completedRefreshAndLoadMore();
    }

    /**
     * Each method only builds an IRequest from the given Action; running it and handling its
     * result are left to the caller.
     */
    abstract class Model extends BaseModel {

        /**
         * 收货地址列表
         *
         * @param action
         * @return
         */
        public abstract IRequest<HttpListDto> requestAddressList(Action action);

        /**
         * 删除地址
         *
         * @param action
         * @return
         */
        public abstract IRequest<Object> requestDelete(Action action);

        /**
         * 设置默认地址
         *
         * @param action
         * @return
         */
        public abstract IRequest<Object> requestDetault(Action action);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void pullRefresh();

        public abstract void pullMore();

        public abstract void createAddress();

        /**
         * The edit, delete and default operations each take the affected AddressDto directly, not
         * an id.
         */
        public abstract void editAddress(AddressDto address);

        public abstract void deleteAddress(AddressDto address);

        public abstract void defaultAddress(AddressDto address);

        public abstract void managerAddress();

        public abstract void navToDetail(Action action);

    }
}
