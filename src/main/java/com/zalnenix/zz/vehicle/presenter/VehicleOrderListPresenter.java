/*
 * Presenter for a fragment that shows a paged list of vehicle orders. The fragment's arguments
 * supply the first-page Action. pullRefresh loads that page and replaces the list, while
 * pullLoadMore follows the nextAction returned by the last page and appends to the list. A null
 * nextAction means there are no more pages. clickButton either confirms and posts a cancellation
 * and then asks the view to refresh, or hands any other action to RouterUtil.
 */
package com.zalnenix.zz.vehicle.presenter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.dataobject.BaseHttpResponse;
import com.zalnenix.basereslib.exception.ServerException;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.basereslib.utils.KToast;
import com.zalnenix.commonmodule.http.MyHttpCallback;
import com.zalnenix.zz.dto.shopcart.HttpResultDto;
import com.zalnenix.zz.dto.vehicle.HttpVehicleOrderListDto;
import com.zalnenix.zz.router.RouterUtil;
import com.zalnenix.zz.vehicle.contract.VehicleOrderListContract;

public class VehicleOrderListPresenter extends VehicleOrderListContract.Presenter {

    private Action action;

    /**
     * Link to the next page, taken from the most recent response; a refresh overwrites it with the
     * first page's link.
     */
    private Action nextAction;
    /**
     * True while a first-page request is in flight, so refreshes do not overlap; both callbacks
     * reset it.
     */
    private boolean hasLoadFinish;

    @Override
    public boolean initIOC() {
        return false;
    }

    @Override
    public void getInitDataFromHttp() {

    }

    @Override
    public boolean intentData(Fragment fragment) {
        // getArguments() must be non-null here. Only a missing value for the key is handled, with
        // an error toast and a false result.
        action = (Action) fragment.getArguments().getSerializable("extra_actiondomain");
        if (null == action) {
            KToast.error("暂无接口");
            return false;
        }
        return true;
    }

    @Override
    public boolean intentData(Activity activity) {
        return true;
    }

    @Override
    public void pullRefresh() {
        requestOrderList();
    }

    @Override
    public void pullLoadMore() {
        // 加载更多
        if (null == nextAction) {
            // Reached when the last page had no nextAction or no page has loaded yet; the view is
            // told loading is exhausted and no request is sent.
            KToast.info("没有更多了");
            mView.noMoreRecyclerLoadMore();
            return;
        }
        IRequest<HttpVehicleOrderListDto> request = mModel.requestOrderList(nextAction);
        mRxManager.add(request);
        request.responseCallback(new MyHttpCallback<HttpVehicleOrderListDto>() {
            @Override
            public void _onFailed(String info, String code, ServerException serverException) {
                KToast.error(info);
                mView.failRecyclerLoadMore();
            }

            @Override
            public void onSuccess(BaseHttpResponse<HttpVehicleOrderListDto> response) {
                if (null == response.getData()) {
                    // Empty data counts as a failure, so load-more shows as failed, not finished.
                    _onFailed("数据有误", "", null);
                    return;
                }
                // Storing the link before updating the view means the next pullLoadMore uses this
                // page's link; for example, if page 2 returns a null link, the next load-more
                // stops without a request.
                nextAction = response.getData().nextAction;

                if (null != nextAction) {
                    mView.completedRecyclerLoadMore();
                } else {
                    mView.noMoreRecyclerLoadMore();
                }

                mView.setMoreOrderList(response.getData().orderList);

                mView.completedRefreshAndLoadMore();
            }
        });
    }

    private void requestOrderList() {
        // A second pullRefresh while the first is pending is dropped, not queued.
        if (hasLoadFinish) {
            return;
        }
        hasLoadFinish = true;
        IRequest<HttpVehicleOrderListDto> request = mModel.requestOrderList(action);
        mRxManager.add(request);
        request.responseCallback(new MyHttpCallback<HttpVehicleOrderListDto>() {
            @Override
            public void _onFailed(String info, String code, ServerException serverException) {
                KToast.error(info);
                mView.completedRefreshAndLoadMore();
                // The flag is cleared on failure too; otherwise every later refresh would be
                // ignored.
                hasLoadFinish = false;
            }

            @Override
            public void onSuccess(BaseHttpResponse<HttpVehicleOrderListDto> response) {
                if (null == response.getData()) {
                    _onFailed("数据有误", "", null);
                    return;
                }
                nextAction = response.getData().nextAction;
                mView.setOrderList(response.getData().orderList);
                mView.completedRefreshAndLoadMore();
                hasLoadFinish = false;
            }
        });
    }

    @Override
    public void clickButton(Action action) {
        if (null == action)return;
        // 取消
        if ("order.cancel".equals(action.rel)) {
            // The cancel request is sent only after the user confirms; the negative button just
            // dismisses the dialog.
            new AlertDialog.Builder(getContext()).setMessage("是否确定取消订单?")
                    .setTitle("取消订单")
                    .setCancelable(true)
                    .setNegativeButton("取消", (d, w) -> {
                        d.dismiss();
                    })
                    .setPositiveButton("确定", (d, w) -> {
                        IRequest<HttpResultDto> request = mModel.requestOrderCancel(action);
                        mRxManager.add(request);
                        // The progress dialog stays up until one of the callbacks dismisses it.
                        mView.showDialog(false);
                        request.responseCallback(new MyHttpCallback<HttpResultDto>() {
                            @Override
                            public void _onFailed(String info, String code, ServerException serverException) {
                                KToast.error(info);
                                mView.dismissDialog();
                            }

                            @Override
                            public void onSuccess(BaseHttpResponse<HttpResultDto> response) {
                                // On success the server's info message is shown and the view is
                                // asked to pull-refresh before the dialog is closed.
                                KToast.success(response.getInfo());
                                // 刷新列表
                                mView.pullRefresh();
                                mView.dismissDialog();
                            }
                        });
                    }).show();
            return;
        }
        // Any action other than order.cancel is opened through RouterUtil.
        RouterUtil.goActivityByAction(getContext(), action);
    }

}
