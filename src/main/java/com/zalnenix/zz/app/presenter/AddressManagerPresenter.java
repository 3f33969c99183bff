/*
 * Drives a paged address list screen and the edit, delete, set-default, create and manage actions
 * on it. intentData reads the entry Action from the intent, and pullRefresh uses it to load the
 * first page through requestAddress. That response fills nextAction, createAction and
 * managerAction, which pullMore, createAddress and managerAddress then rely on, so a refresh has
 * to succeed before those three can do anything useful. Delete and set-default use the Action
 * carried on each AddressDto. On success they reload the list and post event-bus signals so other
 * screens refresh too.
 */
package com.zalnenix.zz.app.presenter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

import com.google.gson.reflect.TypeToken;
import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.dataobject.BaseHttpResponse;
import com.zalnenix.basereslib.exception.ServerException;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.basereslib.utils.GsonUtil;
import com.zalnenix.basereslib.utils.KToast;
import com.zalnenix.commonmodule.http.MyHttpCallback;
import com.zalnenix.zz.app.contract.AddressManagerContract;
import com.zalnenix.zz.dto.app.AddressDto;
import com.zalnenix.zz.dto.common.HttpListDto;
import com.zalnenix.zz.router.RouterUtil;

import java.util.List;

public class AddressManagerPresenter extends AddressManagerContract.Presenter {
    /**
     * Entry Action from the intent, used only for the first-page request; without it the screen
     * closes.
     */
    private Action action;
    /**
     * Cursor for the next page, replaced by every successful list response; null means no further
     * page is known, either because the last page was reached or because no refresh has succeeded
     * yet.
     */
    private Action nextAction;
    /**
     * Set only by requestAddress from the first-page response, so it stays null until a refresh
     * succeeds.
     */
    private Action createAction;
    private Action managerAction;

    @Override
    public boolean intentData(Fragment fragment) {
        return true;
    }

    @Override
    public boolean intentData(Activity activity) {
        // Same extra key as the other presenters use; a missing Action finishes the activity and
        // returns false so no request is made.
        action = (Action) activity.getIntent().getSerializableExtra("extra_actiondomain");
        if (action == null) {
            activity.finish();
            return false;
        }
        mView.setTitleText(action.text);
        return true;
    }

    @Override
    public void getInitDataFromHttp() {

    }

    @Override
    public void pullRefresh() {
        requestAddress();
    }

    @Override
    public void pullMore() {
        // Without a cursor no request is sent; the view is told to stop offering load-more.
        if (nextAction == null) {
            KToast.info("没有更多了");
            mView.noMoreRecyclerLoadMore();
            return;
        }
        IRequest<HttpListDto> httpRequest = mModel.requestAddressList(nextAction);
        // Registering the request with mRxManager ties its lifetime to the presenter's request
        // manager.
        mRxManager.add(httpRequest);
        httpRequest.responseCallback(new MyHttpCallback<HttpListDto>() {
            @Override
            public void onSuccess(BaseHttpResponse<HttpListDto> baseHttpResponse) {
                HttpListDto httpAddressListDto = baseHttpResponse.getData();
                if (httpAddressListDto == null) {
                    // A response without data is routed through _onFailed, so it shows the error
                    // toast and marks the load-more as failed.
                    _onFailed("数据有误", "", null);
                    return;
                }
                // The raw list is converted to JSON and back through a TypeToken to get typed
                // AddressDto items.
                List<AddressDto> addressList = GsonUtil.toList(GsonUtil.toJson(httpAddressListDto.list), new TypeToken<List<AddressDto>>() {
                }.getType());
                nextAction = httpAddressListDto.nextAction;
                // For example, a page whose nextAction is null switches the footer to the no-more
                // state, and the next pullMore returns early.
                if (nextAction != null) {
                    mView.completedRecyclerLoadMore();
                } else {
                    mView.noMoreRecyclerLoadMore();
                }
                // Later pages go to setMore, while the first page goes to setAddressList in
                // requestAddress.
                mView.setMore(addressList);
                mView.completedRefreshAndLoadMore();
            }

            @Override
            public void _onFailed(String msg, String info, ServerException serverException) {
                KToast.error(msg);
                mView.failRecyclerLoadMore();
            }
        });
    }

    @Override
    public void editAddress(AddressDto addressDto) {
        // Items without an edit Action only show an error toast and do not navigate.
        if (addressDto.editAction == null) {
            KToast.error("暂无编辑接口");
            return;
        }
        RouterUtil.goActivityByAction(getContext(), addressDto.editAction, addressDto);
    }

    @Override
    public void deleteAddress(AddressDto addressDto) {
        new AlertDialog.Builder(getContext())
                .setMessage("确认删除?")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", (dialog, which) -> {
                    // The deleteAction check runs only after the user confirms in the dialog.
                    if (addressDto.deleteAction == null) {
                        KToast.error("暂无删除接口");
                        return;
                    }

                    IRequest<Object> httpRequest = (mModel.requestDelete(addressDto.deleteAction));
                    mRxManager.add(httpRequest);
                    // The progress dialog opens before the callback is attached, and both outcomes
                    // dismiss it.
                    mView.showDialog(false);
                    httpRequest.responseCallback(new MyHttpCallback<Object>() {
                        @Override
                        public void onSuccess(BaseHttpResponse<Object> baseHttpResponse) {
                            KToast.success(baseHttpResponse.getInfo());
                            mView.dismissDialog();
                            mView.refresh();
                            // Broadcasts refresh signals so screens listening on these keys reload
                            // their own data.
                            mRxManager.post("refresh_addressselect_list", true);
                            mRxManager.post("refresh_mall_balance", true);
                        }

                        @Override
                        public void _onFailed(String msg, String info, ServerException serverException) {
                            KToast.error(msg);
                            mView.dismissDialog();
                        }
                    });
                })
                .create()
                .show();
    }

    @Override
    public void defaultAddress(AddressDto addressDto) {
        // An address that is already the default only gets the success toast, with no request.
        if (addressDto.defaultAddress) {
            KToast.success("设置成功");
            return;
        }
        if (addressDto.defaultAction == null) {
            KToast.error("暂无接口");
            return;
        }
        // On success the flow matches delete, except that only the address-select refresh is
        // posted.
        IRequest<Object> request = mModel.requestDetault(addressDto.defaultAction);
        mRxManager.add(request);
        mView.showDialog(false);
        request.responseCallback(new MyHttpCallback<Object>() {
            @Override
            public void onSuccess(BaseHttpResponse<Object> baseHttpResponse) {
                KToast.success(baseHttpResponse.getInfo());
                mView.dismissDialog();
                mView.refresh();
                mRxManager.post("refresh_addressselect_list", true);
            }

            @Override
            public void _onFailed(String msg, String info, ServerException serverException) {
                KToast.error(msg);
                mView.dismissDialog();
            }
        });
    }

    @Override
    public void createAddress() {
        RouterUtil.goActivityByAction(getContext(), createAction);
    }

    @Override
    public void managerAddress() {
        RouterUtil.goActivityByAction(getContext(), managerAction);
    }

    @Override
    public void navToDetail(Action action) {
        RouterUtil.goActivityByAction(getContext(), action);
    }

    /**
     * Loads the first page with the entry Action, replaces the whole list and refreshes the three
     * stored Actions from the response.
     */
    private void requestAddress() {
        IRequest<HttpListDto> httpRequest = mModel.requestAddressList(action);
        mRxManager.add(httpRequest);

        httpRequest.responseCallback(new MyHttpCallback<HttpListDto>() {
            @Override
            public void onSuccess(BaseHttpResponse<HttpListDto> baseHttpResponse) {
                HttpListDto httpAddressListDto = baseHttpResponse.getData();
                if (httpAddressListDto == null) {
                    _onFailed("数据有误", "", null);
                    return;
                }
                List<AddressDto> addressList = GsonUtil.toList(GsonUtil.toJson(httpAddressListDto.list), new TypeToken<List<AddressDto>>() {
                }.getType());
                nextAction = httpAddressListDto.nextAction;
                createAction = httpAddressListDto.createAction;
                // The manage Action comes from the response's own action field.
                managerAction = httpAddressListDto.action;
                mView.setAddressList(addressList);
                mView.completedRefreshAndLoadMore();
            }

            @Override
            public void _onFailed(String msg, String info, ServerException serverException) {
                KToast.error(msg);
                // On failure only the refresh indicator is stopped; the list shown and the stored
                // Actions stay as they were.
                mView.completedRefreshAndLoadMore();
            }
        });
    }

    @Override
    public boolean initIOC() {
        return false;
    }
}
