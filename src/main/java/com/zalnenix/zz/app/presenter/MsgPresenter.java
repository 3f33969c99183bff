/*
 * Pages through system messages for a fragment. The first page is requested with the Action from
 * the fragment arguments, both on initial load and on pull-to-refresh. Each response stores
 * nextAction as the cursor for the following page. Load-more requests that cursor, appends the
 * results and reports whether further pages remain; a null cursor means the end.
 */
package com.zalnenix.zz.app.presenter;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.dataobject.BaseHttpResponse;
import com.zalnenix.basereslib.exception.ServerException;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.basereslib.utils.KToast;
import com.zalnenix.commonmodule.http.MyHttpCallback;
import com.zalnenix.zz.app.contract.MsgContract;
import com.zalnenix.zz.dto.tabs.HttpMessageDto;
import com.zalnenix.zz.router.RouterUtil;

public class MsgPresenter extends MsgContract.Presenter {
    /**
     * Null before the first response and after the last page; pullLoadMore checks it before
     * requesting.
     */
    private Action nextAction;
    private Action action;

    @Override
    public boolean initIOC() {
        return false;
    }

    @Override
    public void getInitDataFromHttp() {
        requestMsgCategory();
    }

    private void requestMsgCategory() {
        IRequest<HttpMessageDto> iRequest = mModel.requestMessage(action);
        mRxManager.add(iRequest);
        iRequest.responseCallback(new MyHttpCallback<HttpMessageDto>() {

            @Override
            public void _onFailed(String msg, String code, ServerException e) {
                KToast.error(msg);
                mView.completedRefreshAndLoadMore();
            }

            @Override
            public void onSuccess(BaseHttpResponse<HttpMessageDto> response) {
                if (response.getData() == null) {
                    // A null payload goes through the failure path, which ends the refresh and
                    // load indicators.
                    _onFailed("数据有误", "", null);
                    return;
                }
                // A refresh replaces the list and resets the cursor to whatever the first page
                // returns.
                nextAction = response.getData().nextAction;

                mView.setMsgData(response.getData().sysMsgList);
                mView.completedRefreshAndLoadMore();
            }
        });
    }

    private void loadMore() {
        // Only reached through pullLoadMore, which has already rejected a null nextAction.
        IRequest<HttpMessageDto> iRequest = mModel.requestMessage(nextAction);
        mRxManager.add(iRequest);
        iRequest.responseCallback(new MyHttpCallback<HttpMessageDto>() {

            @Override
            public void _onFailed(String msg, String code, ServerException e) {
                KToast.error(msg);
                mView.failRecyclerLoadMore();
            }

            @Override
            public void onSuccess(BaseHttpResponse<HttpMessageDto> response) {
                if (response.getData() == null) {
                    // Here the failure path marks the load-more as failed and leaves nextAction
                    // unchanged, so the same page can be requested again.
                    _onFailed("数据有误", "", null);
                    return;
                }
                nextAction = response.getData().nextAction;
                // The cursor returned with this page sets the footer state: non-null allows
                // another load, and null shows that there is no more.
                if (nextAction != null) {
                    mView.completedRecyclerLoadMore();
                } else {
                    mView.noMoreRecyclerLoadMore();
                }

                mView.addMsgData(response.getData().sysMsgList);
                mView.completedRefreshAndLoadMore();
            }
        });
    }

    @Override
    public boolean intentData(Activity activity) {
        return true;
    }

    /**
     * Same argument key and null check as the category screen: the fragment's arguments must hold
     * an Action under extra_actiondomain.
     */
    @Override
    public boolean intentData(Fragment fragment) {
        //在这获取界面跳转、意图数据
        action = (Action) fragment.getArguments().getSerializable("extra_actiondomain");
        if (action == null) {
            KToast.error("暂无接口");
            return false;
        }
        return true;
    }

    @Override
    public void pullRefresh() {
        requestMsgCategory();
    }

    @Override
    public void pullLoadMore() {
        if (nextAction == null) {
            KToast.info("没有更多了");
            mView.noMoreRecyclerLoadMore();
            return;
        }
        loadMore();
    }

    @Override
    public void navToDetail(Action action) {
        RouterUtil.goActivityByAction(getContext(), action);
    }
}
