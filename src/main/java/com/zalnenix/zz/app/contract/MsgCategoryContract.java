/*
 * Defines the MVP contract for the message-category list. The model builds the request for
 * categories, and the view receives them as a list of Actions. The presenter declares nothing
 * beyond BasePresenter.
 */
package com.zalnenix.zz.app.contract;

import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.commonmodule.app.base.mvp.BaseModel;
import com.zalnenix.commonmodule.app.base.mvp.BasePresenter;
import com.zalnenix.commonmodule.app.base.mvp.BaseView;
import com.zalnenix.zz.dto.tabs.HttpMessageCategoryDto;

import java.util.List;

/**
 * 消息类型契约接口
 */
public interface MsgCategoryContract {

    interface View extends BaseView {
        /**
         * Categories arrive as Actions, so each entry can also serve as a navigation target.
         */
        void setMsgCategory(List<Action> actionList);
    }

    abstract class Model extends BaseModel {

        public abstract IRequest<HttpMessageCategoryDto> requestMessageCategory(Action action);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

    }
}
