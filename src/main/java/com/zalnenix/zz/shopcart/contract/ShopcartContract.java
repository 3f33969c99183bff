/*
 * Declares the view, presenter and model roles of the shopping cart screen. The view receives cart
 * sections, selected ids, selected and total counts, and compensation data, and returns the
 * checked goods as one String. Model calls each take an Action. Selection and balance also carry
 * ids as a single String rather than a list, and adding to the cart carries a quantity.
 */
package com.zalnenix.zz.shopcart.contract;

import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.commonmodule.app.base.mvp.BaseModel;
import com.zalnenix.commonmodule.app.base.mvp.BasePresenter;
import com.zalnenix.commonmodule.app.base.mvp.BaseView;
import com.zalnenix.zz.dto.shopcart.CompensationDto;
import com.zalnenix.zz.dto.shopcart.HttpAddShopcartDto;
import com.zalnenix.zz.dto.shopcart.HttpPostBalanceSelectDto;
import com.zalnenix.zz.dto.shopcart.HttpResultDto;
import com.zalnenix.zz.dto.shopcart.HttpShopcartInfoDto;
import com.zalnenix.zz.shopcart.domain.ShopcartSectionDomain;

import java.util.List;

/**
 * 购物车契约类
 */
public interface ShopcartContract {
    interface View extends BaseView {

        void setSelectedIds(List<String> selectedIds);

        void setShopcartProducts(List<ShopcartSectionDomain> data);

        /**
         * Two separate counts let the view show both the selected and the total number of goods.
         */
        void updateGoodsSelectedNum(int selectedCount, int totalCount);

        void completedRefreshAndLoadMore();

        void showCompensation(CompensationDto data);

        String getCheckedGoods();
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void requestBalanceSelect();

        public abstract void requestBalance();

        /**
         * The old Action, the product position and the new quantity come together, while the
         * model's add call takes only an Action and an int.
         */
        public abstract void updateNumber(Action oldAction, int productIndex, int newNum);

        public abstract void pullRefresh();

        /**
         * Detail navigation takes a list of Actions, not a single one.
         */
        public abstract void navToDetail(List<Action> actions);

        public abstract void navToPay(Action action);
    }

    abstract class Model extends BaseModel {
        public abstract IRequest<HttpShopcartInfoDto> requestShopcartInfo(Action action);

        /**
         * Ids are sent as one String, matching the single String that getCheckedGoods returns.
         */
        public abstract IRequest<HttpPostBalanceSelectDto> requestSelect(Action action, String ids);

        public abstract IRequest<HttpResultDto> requestBalance(Action action, String ids);

        public abstract IRequest<HttpAddShopcartDto> requestAddShopcart(Action action, int num);
    }
}
