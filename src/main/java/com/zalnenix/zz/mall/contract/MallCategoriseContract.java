/*
 * Defines the roles for the category browsing screen. The model returns requests for a selected
 * date's data and for the list of dates. The presenter loads goods and navigates to the cart,
 * payment and order list. The view is handed date data, titles, cut-off time, cart bar state,
 * compensation info, a search bar and banners.
 */
package com.zalnenix.zz.mall.contract;

import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.commonmodule.app.base.mvp.BaseModel;
import com.zalnenix.commonmodule.app.base.mvp.BasePresenter;
import com.zalnenix.commonmodule.app.base.mvp.BaseView;
import com.zalnenix.zz.dto.app.BannerDto;
import com.zalnenix.zz.dto.app.SearchProductDto;
import com.zalnenix.zz.dto.farm.FarmCategoryDto;
import com.zalnenix.zz.dto.farm.FarmDateDto;
import com.zalnenix.zz.dto.farm.HttpDateListDto;
import com.zalnenix.zz.dto.shopcart.CompensationDto;
import com.zalnenix.zz.dto.shopcart.ShopcartBarDto;

import java.util.List;

public interface MallCategoriseContract {

    interface View extends BaseView {
        void setDateData(FarmDateDto data);

        void setSelectedDateData(List<FarmCategoryDto> list);

        void setTitleDate(String dateTitle);

        /**
         * The name keeps its lower-case c, and implementers must match it exactly.
         */
        void setcutOffTime(String cutOffTime);

        void setShopcartInfo(ShopcartBarDto shopcartBarDto);

        void showCompensation(CompensationDto data);

        void setSearchBar(SearchProductDto search);

        void setBanner(List<BannerDto> banners);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        abstract public void getGoodsData();

        abstract public void navToShopcart();

        /**
         * Unlike the other navigation methods, this one takes the action to follow.
         */
        abstract public void navToPay(Action action);

        abstract public void navToOrderList();
    }

    abstract class Model extends BaseModel {

        /**
         * Both model requests are parameterised only by the action passed in.
         */
        public abstract IRequest<FarmDateDto> requestSelectedDateData(Action action);

        public abstract IRequest<HttpDateListDto> requestDateList(Action action);
    }
}
