/*
 * Presenter for the vehicle order category screen. intentData(Activity) reads the Action from the
 * intent and sets the title from it. getInitDataFromHttp shows a full-page loader and refresh
 * shows a dialog, and both then fetch the categories with that Action. Each callback both switches
 * the page layout and dismisses the dialog, so one request path serves either entry point.
 */
package com.zalnenix.zz.vehicle.presenter;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.dataobject.BaseHttpResponse;
import com.zalnenix.basereslib.exception.ServerException;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.basereslib.utils.KToast;
import com.zalnenix.commonmodule.http.MyHttpCallback;
import com.zalnenix.zz.dto.vehicle.HttpVehicleOrderDto;
import com.zalnenix.zz.vehicle.contract.VehicleOrderContract;

public class VehicleOrderPresenter extends VehicleOrderContract.Presenter {

    private Action action;

    @Override
    public boolean initIOC() {
        return false;
    }

    @Override
    public void getInitDataFromHttp() {
        mView.showLoadingLayout();
        requestOrderCategory();
    }

    private void requestOrderCategory() {

        // Uses the Action stored by intentData; if intentData returned false, this is null and is
        // passed to the model as null.
        IRequest<HttpVehicleOrderDto> request = mModel.requestOrderList(action);
        mRxManager.add(request);
        request.responseCallback(new MyHttpCallback<HttpVehicleOrderDto>() {
            @Override
            public void _onFailed(String info, String code, ServerException serverException) {
                KToast.error(info);
                mView.showServerErrorLayout(info);
                // dismissDialog runs on both paths because refresh may have opened a dialog; on
                // the first load no dialog was shown.
                mView.dismissDialog();
            }

            @Override
            public void onSuccess(BaseHttpResponse<HttpVehicleOrderDto> response) {
                if (null == response.getData()) {
                    _onFailed("数据有误", "", null);
                    return;
                }
                mView.setOrderCategories(response.getData().actions);
                mView.showContentLayout();
                mView.dismissDialog();
            }
        });
    }

    @Override
    public boolean intentData(Fragment fragment) {
        return true;
    }

    @Override
    public boolean intentData(Activity activity) {
        action = (Action) activity.getIntent().getSerializableExtra("extra_actiondomain");
        if (null == action) {
            KToast.error("暂无接口");
            // Unlike the detail presenter, this does not finish the activity; the caller decides
            // what to do with false.
            return false;
        }
        mView.setTitleText(action.text);
        return true;
    }

    @Override
    public void refresh() {
        mView.showDialog();
        requestOrderCategory();
    }

}
