/*
 * Defines the MVP contract for the message list. The presenter refreshes, loads more pages and
 * opens a message's detail by Action. The model builds the message request. The view replaces its
 * data with setMsgData, appends with addMsgData, and is told when loading ends.
 */
package com.zalnenix.zz.app.contract;

import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.commonmodule.app.base.mvp.BaseModel;
import com.zalnenix.commonmodule.app.base.mvp.BasePresenter;
import com.zalnenix.commonmodule.app.base.mvp.BaseView;
import com.zalnenix.zz.dto.tabs.HttpMessageDto;
import com.zalnenix.zz.dto.tabs.MessageDto;

import java.util.List;

/**
 * 消息契约接口
 */
public interface MsgContract {

    interface View extends BaseView {
        void completedRefreshAndLoadMore();

        /**
         * setMsgData suits a refresh, while addMsgData below suits a further page.
         */
        void setMsgData(List<MessageDto> MessageDtoList);

        void addMsgData(List<MessageDto> MessageDtoList);
    }

    abstract class Model extends BaseModel {

        public abstract IRequest<HttpMessageDto> requestMessage(Action action);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void pullRefresh();

        public abstract void pullLoadMore();

        /**
         * Detail navigation takes the message's Action, not the MessageDto itself.
         */
        public abstract void navToDetail(Action message);
    }
}
