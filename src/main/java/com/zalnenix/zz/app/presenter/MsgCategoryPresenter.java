/*
 * Loads the message categories for a tab fragment, using the Action passed in its arguments.
 * getInitDataFromHttp shows a loading state and sends the request. The callback fills the view
 * with the category actions and, when the host is the main tab activity, passes the response's
 * update info to its update dialog. A null data payload goes through the same failure path as a
 * server error.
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
import com.zalnenix.zz.app.activity.MainTabActivity;
import com.zalnenix.zz.app.contract.MsgCategoryContract;
import com.zalnenix.zz.dto.app.UpdateDto;
import com.zalnenix.zz.dto.tabs.HttpMessageCategoryDto;

public class MsgCategoryPresenter extends MsgCategoryContract.Presenter {
    private Action action;

    @Override
    public void getInitDataFromHttp() {
        mView.showLoadingLayout();
        requestMsgCategory();
    }

    /**
     * 请求消息类型分类
     */
    private void requestMsgCategory() {
        IRequest<HttpMessageCategoryDto> iRequest = mModel.requestMessageCategory(action);
        mRxManager.add(iRequest);
        iRequest.responseCallback(new MyHttpCallback<HttpMessageCategoryDto>() {

            @Override
            public void _onFailed(String msg, String code, ServerException e) {
                KToast.error(msg);
                mView.showServerErrorLayout(msg);
            }

            @Override
            public void onSuccess(BaseHttpResponse<HttpMessageCategoryDto> response) {
                //没有数据显示错误页面
                if (response.getData() == null) {
                    // Reusing the failure handler means an empty response shows the error layout
                    // with a fixed message and an empty code.
                    _onFailed("数据有误", "", null);
                    return;
                }

                mView.setMsgCategory(response.getData().actions);
                mView.showContentLayout();

                //更新
                UpdateDto updateDto = response.getData().updateInfo;
                if (getActivity() instanceof MainTabActivity) {
                    ((MainTabActivity) getActivity()).showUpdateDialog(updateDto);
                }
            }
        });
    }

    @Override
    public boolean intentData(Activity activity) {
        return true;
    }

    /**
     * Reads the Action serialized under extra_actiondomain, so the fragment's arguments must be
     * set; a missing action shows a toast and returns false.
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
    public boolean initIOC() {
        return false;
    }
}
