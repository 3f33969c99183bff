/*
 * Defines the roles for a goods list. The presenter loads and updates category data, records
 * want-to-buy and quantity changes by position, and opens details. The model returns the matching
 * requests, and the view updates item counts and the cart bar totals.
 */
package com.zalnenix.zz.mall.contract;

import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.commonmodule.app.base.mvp.BaseModel;
import com.zalnenix.commonmodule.app.base.mvp.BasePresenter;
import com.zalnenix.commonmodule.app.base.mvp.BaseView;
import com.zalnenix.zz.dto.farm.FarmCategoryDto;
import com.zalnenix.zz.dto.shopcart.HttpAddShopcartDto;

import java.util.List;

public interface MallGoodsContract {


    interface View extends BaseView {

        void setGoodsData(FarmCategoryDto data);

        void updateGoodsSelectedNum(int position, int num);

        /**
         * Carries cart bar totals as a count and a float price.
         */
        void updateActivityShopcartBar(int totalNum, float totalPrice);
    }

    abstract class Model extends BaseModel {

        /**
         * The response type is Object, so no typed result is expected from this request.
         */
        public abstract IRequest<Object> requestWantBuy(Action action, int num);

        public abstract IRequest<HttpAddShopcartDto> requestAddShopcart(Action action, int num);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void start();

        public abstract void updateData(FarmCategoryDto data);

        public abstract void wantToBuy(Action action,int position);

        public abstract void updateNumber(Action action, int position, int num);

        /**
         * Details are opened from a list of actions rather than from a single one.
         */
        public abstract void navToDetail(List<Action> actions);
    }
}
