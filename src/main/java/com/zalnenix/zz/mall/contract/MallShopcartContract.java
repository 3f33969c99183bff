/*
 * Defines the roles for the shopping cart. The model returns requests for cart contents, quantity
 * changes, item selection and checkout. The presenter refreshes, updates quantities, sends
 * selections and starts checkout. The view shows sectioned products, counts, selected ids and
 * compensation info, and supplies the checked goods as a string.
 */
package com.zalnenix.zz.mall.contract;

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

public interface MallShopcartContract {

    abstract class Model extends BaseModel {
        public abstract IRequest<HttpShopcartInfoDto> requestShopcartInfo(Action action);

        /**
         * The count parameter is named requestNber, a name the presenter's updateNumber mirrors.
         */
        public abstract IRequest<HttpAddShopcartDto> requestAddShopcart(Action action, int requestNber);

        /**
         * Selection and balance both take the checked products as one String. Within this
         * contract, the view's getCheckedGoods is the only source of such a string.
         */
        public abstract IRequest<HttpPostBalanceSelectDto> requestSelect(Action action, String checkProducts);

        public abstract IRequest<HttpResultDto> requestBalance(Action action, String checkProducts);

    }

    interface View extends BaseView {

        void completedRefreshAndLoadMore();

        void setShopcartProducts(List<ShopcartSectionDomain> productsList);

        void updateGoodsSelectedNum(int position, int num);

        /**
         * Selected items are identified by String ids.
         */
        void setSelectedIds(List<String> selectedIds);

        String getCheckedGoods();

        void showCompensation(CompensationDto data);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        abstract public void navToDetail(List<Action> actions);

        /**
         * Takes the balance action explicitly, unlike requestBalance, which takes no arguments.
         */
        abstract public void navToPay(Action balanceAction);

        abstract public void pullRefresh();

        abstract public void requestBalanceSelect();

        abstract public void requestBalance();

        abstract public void updateNumber(Action action, int position, int requestNber);

    }


}
