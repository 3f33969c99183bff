/*
 * Defines the MVP contract for the feedback list. The presenter refreshes the list, opens the
 * screen for new feedback and opens details by Action. The model builds the request for a page of
 * feedback. The view takes the resulting list and the signal that loading has ended.
 */
package com.zalnenix.zz.app.contract;

import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.commonmodule.app.base.mvp.BaseModel;
import com.zalnenix.commonmodule.app.base.mvp.BasePresenter;
import com.zalnenix.commonmodule.app.base.mvp.BaseView;
import com.zalnenix.zz.dto.app.FeedbackDto;
import com.zalnenix.zz.dto.app.HttpFeedbackDto;

import java.util.List;

/**
 * 反馈契约接口
 */
public interface FeedbackContract {

    interface View extends BaseView {
        void setFeedbackList(List<FeedbackDto> feedbackDtoList);

        void completedRefreshAndLoadMore();
    }

    abstract class Model extends BaseModel {

        /**
         * 反馈列表分页数据
         *
         * @param action
         * @return
         */
        public abstract IRequest<HttpFeedbackDto> requestFeedbackList(Action action);

    }

    abstract class Presenter extends BasePresenter<View, Model> {

        /**
         * There is no load-more method here, so list updates arrive only through refresh and
         * setFeedbackList.
         */
        public abstract void pullRefresh();

        public abstract void addFeedback();

        public abstract void navToDetail(Action action);

    }
}
