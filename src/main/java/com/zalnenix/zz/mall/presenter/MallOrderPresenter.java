/*
 * Loads the order categories and compensation shown on an order screen opened from an Activity
 * whose Intent carries the endpoint Action. The first load shows a full-screen loading layout,
 * while refresh shows a dialog over the existing content. Both paths share one request method
 * whose callbacks dismiss the dialog either way.
 */
package com.zalnenix.zz.mall.presenter;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.dataobject.BaseHttpResponse;
import com.zalnenix.basereslib.exception.ServerException;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.basereslib.utils.KToast;
import com.zalnenix.commonmodule.http.MyHttpCallback;
import com.zalnenix.zz.dto.shopcart.HttpFarmOrderDto;
import com.zalnenix.zz.mall.contract.MallOrderContract;
import com.zalnenix.zz.router.RouterUtil;

public class MallOrderPresenter extends MallOrderContract.Presenter {
    private Action action;

    @Override
    public boolean intentData(Fragment fragment) {
        return true;
    }

    @Override
    public boolean intentData(Activity activity) {
        // The Intent must supply the Action under "extra_actiondomain"; its text also becomes the
        // screen title.
        action = (Action) activity.getIntent().getSerializableExtra("extra_actiondomain");
        if (action == null) {
            KToast.error("暂无接口");
            return false;
        }
        mView.setTitleText(action.text);
        return true;
    }

    @Override
    public void getInitDataFromHttp() {
        // The first load uses the full-screen loading layout; refresh uses a dialog over content
        // already shown.
        mView.showLoadingLayout();
        requestOrderCategory();
    }

    @Override
    public boolean initIOC() {
        return false;
    }

    private void requestOrderCategory() {
        IRequest<HttpFarmOrderDto> request = mModel.requestOrderList(action);
        mRxManager.add(request);
        request.responseCallback(new MyHttpCallback<HttpFarmOrderDto>() {
            @Override
            public void _onFailed(String message, String code, ServerException e) {
                KToast.error(message);
                mView.showServerErrorLayout(message);
                // dismissDialog is called on both success and failure so the refresh dialog closes
                // whichever path started the request.
                mView.dismissDialog();
            }

            @Override
            public void onSuccess(BaseHttpResponse<HttpFarmOrderDto> result) {
                if (result.getData() == null) {
                    _onFailed("数据有误", "", null);
                    return;
                }
                mView.setOrderCategories(result.getData().actions);
                mView.showCompensation(result.getData().compensation);
                mView.showContentLayout();
                mView.dismissDialog();
            }
        });
    }

    @Override
    public void navToPay(Action action) {
        RouterUtil.goActivityByAction(getContext(), action);
    }

    @Override
    public void refresh() {
        mView.showDialog();
        requestOrderCategory();
    }
}
