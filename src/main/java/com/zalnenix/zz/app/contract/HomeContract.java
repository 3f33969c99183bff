/*
 * Defines the MVP contract for the home tab. The model builds one request for the whole home
 * payload. The view receives that payload split into banner, news and menu layout details. The
 * presenter starts the load, handles pull-to-refresh and opens ad targets by Action.
 */
package com.zalnenix.zz.app.contract;

import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.commonmodule.app.base.mvp.BaseModel;
import com.zalnenix.commonmodule.app.base.mvp.BasePresenter;
import com.zalnenix.commonmodule.app.base.mvp.BaseView;
import com.zalnenix.zz.app.domain.BannerLayoutDetail;
import com.zalnenix.zz.app.domain.MenuLayoutDetail;
import com.zalnenix.zz.app.domain.NewsLayoutDetail;
import com.zalnenix.zz.dto.tabs.HttpHomeDto;

/**
 * 首页契约接口
 */
public interface HomeContract {

    interface View extends BaseView {

        void setBanners(BannerLayoutDetail subs);

        void setNews(NewsLayoutDetail httpSuperiorDiscover);

        /**
         * Besides the menu details, the view gets a layout string and a menu_line count, which
         * together decide how the menu is arranged.
         */
        void setMenus(String layout, int menu_line, final MenuLayoutDetail menus);

        void completedRefreshAndLoadMore();
    }

    abstract class Model extends BaseModel {

        /**
         * 首页数据
         *
         * @param action
         * @return
         */
        public abstract IRequest<HttpHomeDto> requestHome(Action action);

    }

    abstract class Presenter extends BasePresenter<View, Model> {

        /**
         * start() is the initial load and pullRefresh() a user-triggered reload; both end in
         * completedRefreshAndLoadMore on the view.
         */
        public abstract void start();

        public abstract void pullRefresh();

        public abstract void navToAd(Action action);

    }
}
