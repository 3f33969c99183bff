/*
 * Drives a paged order list for a fragment: the first page is fetched with the action taken from
 * the fragment arguments, and each later page with the nextAction returned by the previous
 * response. A flag stops overlapping refresh requests, and responses go back to the view through
 * the contract's view callbacks. Button taps on an order are dispatched by the action's rel value:
 * two rels open a confirmation dialog before sending a request, and any other rel is routed by
 * RouterUtil.
 */
package com.zalnenix.zz.mall.presenter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.dataobject.BaseHttpResponse;
import com.zalnenix.basereslib.exception.ServerException;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.basereslib.utils.KToast;
import com.zalnenix.commonmodule.http.MyHttpCallback;
import com.zalnenix.zz.dto.shopcart.HttpOrderListDto;
import com.zalnenix.zz.dto.shopcart.HttpResultDto;
import com.zalnenix.zz.mall.contract.MallOrderListContract;
import com.zalnenix.zz.router.RouterUtil;

import java.util.List;

public class MallOrderListPresenter extends MallOrderListContract.Presenter {
    /**
     * Endpoint for the first page; set by intentData(Fragment) and reused on every
     * pull-to-refresh.
     */
    private Action action;
    /**
     * Cursor for the next page; it is replaced by each successful response, and null means there
     * are no more pages to load.
     */
    private Action nextAction;
    /**
     * Despite its name, true means a refresh request is in flight; it is set before sending and
     * cleared on success and on failure.
     */
    private boolean hasLoadFinish;

    @Override
    public boolean intentData(Activity activity) {
        return true;
    }

    @Override
    public void getInitDataFromHttp() {

    }

    @Override
    public boolean intentData(Fragment fragment) {
        // The fragment must carry an Action under "extra_actiondomain"; without one the presenter
        // reports false so the screen can stop setting up.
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

    private void requestOrderList() {
        // Drops a refresh while one is still pending, so repeated pulls send only one request.
        if (hasLoadFinish)
            return;
        hasLoadFinish = true;
        IRequest<HttpOrderListDto> request = mModel.requestOrderList(action);
        mRxManager.add(request);
        request.responseCallback(new MyHttpCallback<HttpOrderListDto>() {
            @Override
            public void _onFailed(String message, String code, ServerException e) {
                KToast.error(message);
                mView.completedRefreshAndLoadMore();
                // Clearing the flag here also covers the null-data path in onSuccess, which routes
                // through this method.
                hasLoadFinish = false;
            }

            @Override
            public void onSuccess(BaseHttpResponse<HttpOrderListDto> result) {
                // A response with no data body counts as a failure, so the refresh indicator is
                // still completed and the flag is reset.
                if (result.getData() == null) {
                    _onFailed("数据有误", "", null);
                    return;
                }

                // Refreshing restarts paging: the cursor becomes the first page's next link, and
                // setOrderList replaces rather than appends.
                nextAction = result.getData().nextAction;
                mView.setOrderList(result.getData().orderList);
                mView.completedRefreshAndLoadMore();
                hasLoadFinish = false;
            }
        });
    }


    @Override
    public void pullRefresh() {
        requestOrderList();
    }

    @Override
    public void pullLoadMore() {
        // With no cursor (never refreshed, or the last page reached), the view is told there is
        // nothing more and no request is sent.
        if (nextAction == null) {
            KToast.info("没有更多了");
            mView.noMoreRecyclerLoadMore();
            return;
        }
        IRequest<HttpOrderListDto> request = mModel.requestOrderList(nextAction);
        mRxManager.add(request);
        request.responseCallback(new MyHttpCallback<HttpOrderListDto>() {
            @Override
            public void _onFailed(String message, String code, ServerException e) {
                KToast.error(message);
                mView.failRecyclerLoadMore();
            }

            @Override
            public void onSuccess(BaseHttpResponse<HttpOrderListDto> result) {
                if (result.getData() == null) {
                    _onFailed("数据有误", "", null);
                    return;
                }
                // Stores the cursor before updating the view; a null next link marks the load-more
                // footer as finished instead of ready for another load.
                nextAction = result.getData().nextAction;
                if (nextAction != null) {
                    mView.completedRecyclerLoadMore();
                } else {
                    mView.noMoreRecyclerLoadMore();
                }
                mView.setMoreOrderList(result.getData().orderList);
                mView.completedRefreshAndLoadMore();
            }
        });
    }

    @Override
    public void clickButton(Action action) {
        if (action == null) return;
        // Dispatches on the action's rel; only the two order-state rels ask for confirmation, and
        // anything else falls through to plain navigation.
        if ("order.cancel".equals(action.rel)) {//取消订单
            new AlertDialog.Builder(getContext()).setMessage("是否确定取消订单?").setTitle("取消订单").setCancelable(true)
                    .setNegativeButton("取消", (dialog, which) -> {
                        dialog.dismiss();
                    }).setPositiveButton("确定", (dialog, which) -> {
                // The request is built only when the user confirms; dismissing the dialog sends
                // nothing.
                IRequest<HttpResultDto> request = mModel.requestOrderCancel(action);
                mRxManager.add(request);
                mView.showDialog(false);
                request.responseCallback(new MyHttpCallback<HttpResultDto>() {
                    @Override
                    public void _onFailed(String message, String code, ServerException e) {
                        KToast.error(message);
                        mView.dismissDialog();
                    }

                    @Override
                    public void onSuccess(BaseHttpResponse<HttpResultDto> result) {
                        KToast.success(result.getInfo());
                        // Besides reloading this list, a successful cancel posts
                        // "refresh_profilefragment" on mRxManager so other screens can refresh
                        // too.
                        mRxManager.post("refresh_profilefragment", true);
                        mView.pullRefresh();
                        mView.dismissDialog();
                    }
                });

            }).show();
        } else if ("order.confirm.receive".equals(action.rel)) {//确认收货
            new AlertDialog.Builder(getContext()).setMessage("请确认是否已经收到商品?").setTitle("确认收货").setCancelable(true)
                    .setNegativeButton("取消", (dialog, which) -> {
                        dialog.dismiss();
                    }).setPositiveButton("确定", (dialog, which) -> {
                IRequest<HttpResultDto> request = mModel.requestOrderCancel(action);
                mRxManager.add(request);
                mView.showDialog(false);
                request.responseCallback(new MyHttpCallback<HttpResultDto>() {
                    @Override
                    public void _onFailed(String message, String code, ServerException e) {
                        KToast.error(message);
                        mView.dismissDialog();
                    }

                    @Override
                    public void onSuccess(BaseHttpResponse<HttpResultDto> result) {
                        mView.pullRefresh();
                        KToast.success(result.getInfo());
                        mView.dismissDialog();
                    }
                });
            }).show();
        } else {
            // Any other rel is treated as a navigation link and opened with RouterUtil.
            RouterUtil.goActivityByAction(getContext(), action);
        }
    }

    @Override
    public void navToDetail(List<Action> actions) {
        // Picks the action with rel "order.detail" out of the order's action list and opens it.
        Action action = RouterUtil.getLinkDomian(actions, "order.detail");
        RouterUtil.goActivityByAction(getContext(), action);
    }

}
