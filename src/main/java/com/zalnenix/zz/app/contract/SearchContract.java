/*
 * Defines the MVP contract for search. Search history is read, added to and cleared through
 * synchronous calls that the presenter mirrors one to one from the model. A search itself is an
 * IRequest built from an Action and a keyword. The view declares no callbacks of its own.
 */
package com.zalnenix.zz.app.contract;

import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.commonmodule.app.base.mvp.BaseModel;
import com.zalnenix.commonmodule.app.base.mvp.BasePresenter;
import com.zalnenix.commonmodule.app.base.mvp.BaseView;
import com.zalnenix.zz.dto.app.SearchMallDataDto;

import java.util.List;

/**
 * 搜索契约接口
 */
public interface SearchContract {

    interface View extends BaseView {

    }

    abstract class Model extends BaseModel {

        /**
         * 获取历史搜索记录
         */
        public abstract List<String> getSearchHistory();

        /**
         * 保存搜索关键词
         */
        public abstract void putSearchHistory(String text);

        /**
         * 清理历史搜索记录
         */
        public abstract void removeSearchHistory();

        /**
         * 搜索
         *
         * @param code
         * @param keyword
         */
        public abstract IRequest<SearchMallDataDto> doSearch(Action code, String keyword);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        /**
         * 获取历史搜索记录
         */
        public abstract List<String> getSearchHistory();

        /**
         * 保存搜索关键词
         */
        public abstract void putSearchHistory(String text);

        /**
         * 清理历史搜索记录
         */
        public abstract void removeSearchHistory();

        public abstract void doSearch(final String keyword);
    }
}
