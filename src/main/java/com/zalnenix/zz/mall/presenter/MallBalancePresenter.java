/*
 * Runs the checkout page. getInitDataFromHttp and pullRefresh load the balance with the intent's
 * action and keep the address, its selection action and the create-order action from the reply.
 * postSubmitOrder then sends the order with the chosen address id, posts refresh events to the
 * cart and mall screens, and opens the pay page. intentData(Activity) must run first: it reads the
 * action and subscribes to "set_address", through which another screen can replace the chosen
 * address.
 */
package com.zalnenix.zz.mall.presenter;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.dataobject.BaseHttpResponse;
import com.zalnenix.basereslib.exception.ServerException;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.basereslib.utils.KToast;
import com.zalnenix.basereslib.utils.ViewUtil;
import com.zalnenix.commonmodule.http.MyHttpCallback;
import com.zalnenix.zz.dto.app.AddressDto;
import com.zalnenix.zz.dto.shopcart.HttpBalanceDto;
import com.zalnenix.zz.dto.shopcart.HttpResultDto;
import com.zalnenix.zz.mall.contract.MallBalanceContract;
import com.zalnenix.zz.router.RouterUtil;

import java.util.List;

/**
 * 结算页面
 */
public class MallBalancePresenter extends MallBalanceContract.Presenter {
    /**
     * Balance endpoint taken from the launching intent; when it is missing, intentData finishes
     * the activity.
     */
    private Action action;
    /**
     * Kept from the reply's address even when that address has no id, so the address picker stays
     * reachable.
     */
    private Action selectAddressAction;
    private List<Action> actions;
    /**
     * Order-submit endpoint from the balance reply; postSubmitOrder refuses to send while it is
     * null.
     */
    private Action createOrder;
    /**
     * Delivery address to submit: null until a reply brings an address with a non-empty id or a
     * "set_address" event arrives.
     */
    private AddressDto selectAddress;

    @Override
    public void getInitDataFromHttp() {
        mView.showLoadingLayout();
        requestBalance();
    }

    /**
     * Clears the address first, so a reload whose reply has no usable address blocks submission
     * instead of keeping the old one.
     */
    private void requestBalance() {
        selectAddress = null;
        IRequest<HttpBalanceDto> request = mModel.requestBalance(action);
        mRxManager.add(request);
        mView.showDialog(false);
        request.responseCallback(new MyHttpCallback<HttpBalanceDto>() {

            @Override
            public void _onFailed(String errorMsg, String Code, ServerException exception) {
                KToast.error(errorMsg);
                mView.dismissDialog();
                mView.completedRefreshAndLoadMore();
            }

            @Override
            public void onSuccess(BaseHttpResponse<HttpBalanceDto> response) {
                // A null payload goes through _onFailed, so the user sees an error and the dialog
                // and refresh indicators are closed.
                if (response.getData() == null) {
                    _onFailed("数据有误", "", null);
                    return;
                }
                mView.dismissDialog();
                // An address with an empty id is still shown and its action kept, but it stays
                // unselected, so postSubmitOrder asks the user to choose one.
                if (response.getData().address != null) {
                    if (ViewUtil.isNotEmpty(response.getData().address.id)) {
                        selectAddress = response.getData().address;
                    }
                    selectAddressAction = response.getData().address.action;
                }
                actions = response.getData().actions;
                createOrder = response.getData().action;
                // setAddress receives null when the reply carries no address.
                mView.setAddress(response.getData().address);
                mView.setBalanceData(response.getData().supplyDateList);
                mView.setTotalPrice(response.getData().totalPrice);
                mView.completedRefreshAndLoadMore();
                mView.showContentLayout();
            }
        });
    }

    @Override
    public boolean intentData(Activity activity) {
        // The balance action arrives under "extra_actiondomain"; without it the page cannot load.
        action = (Action) activity.getIntent().getSerializableExtra("extra_actiondomain");
        if (action == null) {
            KToast.error("暂无接口");
            activity.finish();
            return false;
        }
        // An address posted on "set_address" overrides the one from the last reply until the next
        // reload clears it.
        mRxManager.on("set_address", (AddressDto selectAddress) -> {
            this.selectAddress = selectAddress;
            mView.setAddress(selectAddress);
        });
        return true;
    }

    @Override
    public boolean intentData(Fragment fragment) {
        return true;
    }

    @Override
    public boolean initIOC() {
        return false;
    }

    @Override
    public void pullRefresh() {
        requestBalance();
    }

    @Override
    public void postSubmitOrder() {
        // The address check runs before the endpoint check, so a user with neither is asked for an
        // address first.
        if (selectAddress == null) {
            KToast.warning("请选择收货地址");
            return;
        }
        if (createOrder == null) {
            KToast.error("暂无提交订单接口");
            return;
        }
        mView.showDialog(false);
        // The chosen address is sent only as its id, along with the create-order action from the
        // last balance reply.
        IRequest<HttpResultDto> request = mModel.requestPostOrder(createOrder, selectAddress.id);
        mRxManager.add(request);
        request.responseCallback(new MyHttpCallback<HttpResultDto>() {

            @Override
            public void _onFailed(String errorMsg, String Code, ServerException exception) {
                KToast.error(errorMsg);
                mView.dismissDialog();
            }

            @Override
            public void onSuccess(BaseHttpResponse<HttpResultDto> response) {
                if (response.getData() == null) {
                    _onFailed("数据有误", "", null);
                    return;
                }
                //提交订单成功 刷新购物车与mall页面  并跳转到支付页面
                mRxManager.post("refresh_shopcartfragment", true);
                mRxManager.post("refresh_mall_goods", true);
                mRxManager.post("refresh_mall_search_result", true);
                mRxManager.post("refresh_good_detail", true);
                // The pay page is chosen from the reply's actions by the "order.preparepay" key.
                Action linkDomian = RouterUtil.getLinkDomian(response.getData().actions, "order.preparepay");
                navToPay(linkDomian);
                mView.dismissDialog();
            }

        });
    }

    /**
     * selectAddressAction stays null until a balance reply has included an address.
     */
    @Override
    public void navToSelectAddress() {
        RouterUtil.goActivityByAction(getContext(), selectAddressAction);
    }

    /**
     * Finishes the checkout activity right after launching the pay page, so going back does not
     * return to the submitted checkout.
     */
    private void navToPay(Action action) {
        RouterUtil.goActivityByAction(getContext(), action);
        getActivity().finish();
    }
}
