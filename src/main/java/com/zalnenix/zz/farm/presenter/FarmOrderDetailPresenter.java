/*
 * Loads one order's detail into the view and handles the order's action buttons. The order's
 * Action comes from the launching intent in intentData(Activity) and is kept in a field.
 * getInitDataFromHttp and pullRefresh both use that field to fetch the detail and fill the view.
 * clickButton asks for confirmation on the two order-changing rels, posting the action only after
 * the user accepts and then reloading the screen. Every other rel is handed to RouterUtil for
 * navigation.
 */
package com.zalnenix.zz.farm.presenter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.dataobject.BaseHttpResponse;
import com.zalnenix.basereslib.exception.ServerException;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.basereslib.utils.KToast;
import com.zalnenix.commonmodule.http.MyHttpCallback;
import com.zalnenix.zz.dto.shopcart.HttpOrderDetailDto;
import com.zalnenix.zz.dto.shopcart.HttpResultDto;
import com.zalnenix.zz.farm.contract.FarmOrderDetailContract;
import com.zalnenix.zz.router.RouterUtil;

/**
 * 订单详情：按进入时的 action 加载订单；取消订单与确认收货先弹框确认，其余按钮按 rel 跳转
 */
public class FarmOrderDetailPresenter extends FarmOrderDetailContract.Presenter {
    /**
     * Set only by intentData(Activity) and read by every pullRefresh; the parameter named action
     * in clickButton and confirmAndPost hides this field there.
     */
    private Action action;

    /**
     * When the intent carries no Action under "extra_actiondomain", this shows an error toast and
     * returns false, so the caller learns there is nothing to load.
     */
    @Override
    public boolean intentData(Activity activity) {
        action = (Action) activity.getIntent().getSerializableExtra("extra_actiondomain");
        if (action == null) {
            KToast.error("暂无接口");
            return false;
        }
        return true;
    }

    /**
     * Reads nothing, so the action field keeps whatever value it already had.
     */
    @Override
    public boolean intentData(Fragment fragment) {
        return true;
    }

    @Override
    public boolean initIOC() {
        return false;
    }

    @Override
    public void getInitDataFromHttp() {
        pullRefresh();
    }

    @Override
    public void pullRefresh() {
        // The request is added to mRxManager before its callback is attached.
        IRequest<HttpOrderDetailDto> request = mModel.requestOrderDetail(action);
        mRxManager.add(request);
        request.responseCallback(new MyHttpCallback<HttpOrderDetailDto>() {
            // Stops the refresh indicator on failure as well as on success, so a failed load never
            // leaves the list spinning.
            @Override
            public void _onFailed(String message, String code, ServerException e) {
                KToast.error(message);
                mView.showServerErrorLayout(message);
                mView.completedRefreshAndLoadMore();
            }

            @Override
            public void onSuccess(BaseHttpResponse<HttpOrderDetailDto> result) {
                HttpOrderDetailDto data = result.getData();
                // A response with no data goes down the failure path with an empty code and a null
                // exception, giving the same toast and error layout as a server error.
                if (data == null) {
                    _onFailed("数据有误", "", null);
                    return;
                }
                // The content is filled in first; only then does the refresh end and the content
                // layout replace any error layout.
                mView.setOrderInfo(data.logisticsSite, data.orderProperties, data.orderStatusDisplay);
                mView.setGoodsList(data.supplyDateList);
                mView.setButton(data.buttons);
                mView.completedRefreshAndLoadMore();
                mView.showContentLayout();
            }
        });
    }

    @Override
    public void clickButton(Action action) {
        // A null action is ignored.
        if (action == null) return;
        if ("order.cancel".equals(action.rel)) {//取消订单
            confirmAndPost(action, "取消订单", "是否确定取消订单?");
        } else if ("order.confirm.receive".equals(action.rel)) {//确认收货
            confirmAndPost(action, "确认收货", "请确认是否已经收到商品?");
        } else {
            RouterUtil.goActivityByAction(getContext(), action);
        }
    }

    /**
     * The dialog can be cancelled, and its negative button only dismisses it, so nothing is sent
     * unless the positive button is pressed. Both confirming rels send the action they were given
     * through mModel.requestOrderCancel.
     */
    private void confirmAndPost(Action action, String title, String message) {
        new AlertDialog.Builder(getContext()).setTitle(title).setMessage(message).setCancelable(true)
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("确定", (dialog, which) -> {
                    IRequest<HttpResultDto> request = mModel.requestOrderCancel(action);
                    mRxManager.add(request);
                    // The view's dialog is dismissed in both callbacks, so it never stays open
                    // after the request ends.
                    mView.showDialog(false);
                    request.responseCallback(new MyHttpCallback<HttpResultDto>() {
                        @Override
                        public void _onFailed(String message, String code, ServerException e) {
                            KToast.error(message);
                            mView.dismissDialog();
                        }

                        @Override
                        public void onSuccess(BaseHttpResponse<HttpResultDto> result) {
                            // On success this shows the server's info text and posts a
                            // "refresh_profilefragment" event carrying true. It then calls
                            // postRefresh, dismisses the dialog and reloads this order through
                            // refresh.
                            KToast.success(result.getInfo());
                            mRxManager.post("refresh_profilefragment", true);
                            mView.postRefresh();
                            mView.dismissDialog();
                            mView.refresh();
                        }
                    });
                }).show();
    }
}
