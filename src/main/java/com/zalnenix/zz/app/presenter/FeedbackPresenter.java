/*
 * Loads a feedback topic list and opens its create or detail screens. intentData takes the entry
 * Action from the intent, and pullRefresh requests the list with it. Each successful response also
 * stores the response's action list, and addFeedback searches that list for the "feedback.create"
 * link, so adding only works after a refresh has succeeded.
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
import com.zalnenix.zz.app.contract.FeedbackContract;
import com.zalnenix.zz.dto.app.HttpFeedbackDto;
import com.zalnenix.zz.router.RouterUtil;

import java.util.List;

public class FeedbackPresenter extends FeedbackContract.Presenter{

    private Action action;
    /**
     * Link Actions from the latest successful response; null until the first refresh succeeds.
     */
    private List<Action> actions;

    @Override
    public void getInitDataFromHttp() {

    }

    @Override
    public boolean intentData(Fragment fragment) {
        return true;
    }

    @Override
    public boolean intentData(Activity activity) {
        // A missing entry Action finishes the activity and returns false, so no request is made.
        action = (Action) activity.getIntent().getSerializableExtra("extra_actiondomain");
        if (action == null) {
            activity.finish();
            return false;
        }
        return true;
    }

    @Override
    public void pullRefresh() {
        requestFeedback();
    }

    @Override
    public void addFeedback() {
        // Looks up the create link by the "feedback.create" key; a null result means the server
        // offered no create link.
        Action linkDomian = RouterUtil.getLinkDomian(actions, "feedback.create");
        if (linkDomian == null) {
            KToast.error("暂无新增接口");
            return;
        }
        RouterUtil.goActivityByAction(getContext(), linkDomian);
    }

    @Override
    public void navToDetail(Action action) {
        RouterUtil.goActivityByAction(getContext(), action);
    }

    private void requestFeedback() {

        IRequest<HttpFeedbackDto> httpRequest = mModel.requestFeedbackList(action);
        mRxManager.add(httpRequest);
        httpRequest.responseCallback(new MyHttpCallback<HttpFeedbackDto>() {
            @Override
            public void _onFailed(String msg, String info, ServerException serverException) {
                KToast.error(msg);
                mView.completedRefreshAndLoadMore();
            }

            @Override
            public void onSuccess(BaseHttpResponse<HttpFeedbackDto> baseHttpResponse) {
                HttpFeedbackDto httpFeedbackDto = baseHttpResponse.getData();
                if (httpFeedbackDto == null){
                    // Null data is handled like a failure: an error toast, and the refresh
                    // indicator stops.
                    _onFailed("数据有误", "", null);
                    return;
                }
                // Replaced on every successful refresh, so addFeedback always searches the newest
                // links.
                actions = httpFeedbackDto.actions;
                mView.setFeedbackList(httpFeedbackDto.topicList);
                mView.completedRefreshAndLoadMore();
            }
        });

    }

    @Override
    public boolean initIOC() {
        return false;
    }
}
