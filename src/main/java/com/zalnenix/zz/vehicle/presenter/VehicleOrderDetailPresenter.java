/*
 * Presenter for the vehicle order detail screen. intentData(Activity) reads the Action from the
 * launching intent and finishes the activity when it is missing. pullRefresh sends that Action
 * through the model and, on success, shows the order and keeps its orderId. navToRefund later
 * passes that kept orderId, with a caller-supplied action, to the refund route, so it needs a
 * successful refresh to have happened first.
 */
package com.zalnenix.zz.vehicle.presenter;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.dataobject.BaseHttpResponse;
import com.zalnenix.basereslib.exception.ServerException;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.basereslib.utils.KToast;
import com.zalnenix.commonmodule.http.MyHttpCallback;
import com.zalnenix.zz.dto.vehicle.HttpVehicleOrderDetailDto;
import com.zalnenix.zz.vehicle.contract.VehicleOrderDetailContract;

public class VehicleOrderDetailPresenter extends VehicleOrderDetailContract.Presenter {

    /**
     * Set only by a successful pullRefresh. It is null before that, and navToRefund sends it as it
     * is.
     */
    private String orderId;
    private Action action;

    @Override
    public boolean initIOC() {
        return false;
    }

    @Override
    public void getInitDataFromHttp() {

    }

    @Override
    public boolean intentData(Fragment fragment) {
        return true;
    }

    @Override
    public boolean intentData(Activity activity) {
        // The key "extra_actiondomain" must match the one used by whoever starts this activity, as
        // navToRefund does for the refund route.
        action = (Action) activity.getIntent().getSerializableExtra("extra_actiondomain");
        if (null == action) {
            KToast.error("暂无接口");
            activity.finish();
            return false;
        }
        return true;
    }

    @Override
    public void pullRefresh() {
        IRequest<HttpVehicleOrderDetailDto> request = mModel.requestOrderDetail(action);
        mRxManager.add(request);
        request.responseCallback(new MyHttpCallback<HttpVehicleOrderDetailDto>() {
            @Override
            public void _onFailed(String info, String code, ServerException serverException) {
                KToast.error(info);
                mView.completedRefreshAndLoadMore();
            }

            @Override
            public void onSuccess(BaseHttpResponse<HttpVehicleOrderDetailDto> response) {
                if (null == response.getData()) {
                    // A response with no data goes through the failure path, so the user still
                    // gets an error toast and the refresh indicator stops.
                    _onFailed("数据有误", "", null);
                    return;
                }
                orderId = response.getData().orderId;
                mView.setOrderInfo(response.getData());
                mView.completedRefreshAndLoadMore();
                mView.showContentLayout();
            }
        });
    }

    @Override
    public void navToRefund(Action action) {
        // The action parameter shadows the field, so the refund screen gets the caller's action,
        // not the one this screen was opened with.
        ARouter.getInstance()
                .build("/vehicle/orderrefund")
                .withString("extra_object", orderId)
                .withSerializable("extra_actiondomain", action)
                .navigation(getContext());

    }

}
