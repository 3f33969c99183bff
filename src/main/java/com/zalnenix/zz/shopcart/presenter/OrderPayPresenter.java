/*
 * Drives the order payment screen. intentData reads the order Action and fires refresh events.
 * getInitDataFromHttp loads the prepare-pay data into payData, and start pushes that data to the
 * view. requestPayString then fetches a payment string for the chosen channel, and pay hands it to
 * that channel's AbstractPay. The outcome comes back through the shared listener, or through
 * wxPayResult, which maps integer codes onto the same listener. Both paths navigate using Actions
 * stored from the pay-string response. payData must be loaded before requestPayString or start.
 */
package com.zalnenix.zz.shopcart.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.zalnenix.basereslib.app.AppManager;
import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.dataobject.BaseHttpResponse;
import com.zalnenix.basereslib.exception.ServerException;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.basereslib.interfaze.AbstractPay;
import com.zalnenix.basereslib.utils.KToast;
import com.zalnenix.commonmodule.http.MyHttpCallback;
import com.zalnenix.commonmodule.pay.PaymentChannelFactory;
import com.zalnenix.commonmodule.pay.WalletPay;
import com.zalnenix.zz.dto.shopcart.HttpOrderPreparePayDto;
import com.zalnenix.zz.dto.shopcart.HttpResultDto;
import com.zalnenix.zz.router.RouterUtil;
import com.zalnenix.zz.shopcart.activity.MyOrderActivity;
import com.zalnenix.zz.shopcart.contract.OrderPayContract;
import com.zalnenix.zz.shopcart.widget.PaySuccessCountDownDialog;

public class OrderPayPresenter extends OrderPayContract.Presenter {

    /**
     * Order Action from the launching intent; requestPreparePay sends it, so intentData(Activity)
     * must run first.
     */
    private Action action;
    /**
     * Prepare-pay response; it stays null until requestPreparePay succeeds, and start,
     * requestPayString and getBackDesc read it.
     */
    private HttpOrderPreparePayDto payData;

    //返回页面使用的ActionDomain
    Action payResultAction;
    /**
     * Taken from the "order.myOrder" link of each pay-string response and handed to navToOrderList
     * after any payment outcome.
     */
    Action myOrderAction;
    /**
     * The "wallet.pay" link from the pay-string response; pay refuses a wallet payment while this
     * is null.
     */
    private Action walletPayAction;

    /**
     * Shared by every payment that pay starts and by wxPayResult. It reads payResultAction and
     * myOrderAction, so those must be stored before a payment can report back.
     */
    private AbstractPay.OnResultListener listener = new AbstractPay.OnResultListener() {
        // Reports success to the server first, then shows a countdown dialog that can't be
        // cancelled. Only dismissing that dialog destroys it and moves on to the order list.
        @Override
        public void onSuccess(String result) {
            postPayResult(payResultAction, true);
            PaySuccessCountDownDialog dialog = new PaySuccessCountDownDialog(getContext());
            dialog.setCancelable(false);
            dialog.setOnDismissListener(dialogInterface -> {
                dialog.destroy();
                navToOrderList(myOrderAction);
            });
            dialog.show();
        }

        // Failure and cancel send no result report and go straight to the order list.
        @Override
        public void onFailed(String result) {
            navToOrderList(myOrderAction);
        }

        @Override
        public void onCancel(String result) {
            navToOrderList(myOrderAction);
        }
    };

    @Override
    public void getInitDataFromHttp() {
        requestPreparePay();
    }

    /**
     * On every call this posts eight refresh events to other screens before it looks at the
     * intent, then takes the order Action. Without that Action the activity is finished and false
     * is returned.
     */
    @Override
    public boolean intentData(Activity activity) {
        mRxManager.post("refresh_shopcartfragment", true);
        mRxManager.post("refresh_date_goods", true);
        mRxManager.post("refresh_profilefragment", true);
        mRxManager.post("refresh_vehicle_order", true);
        mRxManager.post("refresh_mall_order", true);
        mRxManager.post("refresh_mall_goods", true);
        mRxManager.post("refresh_mall_search_result", true);
        mRxManager.post("refresh_farm_order", true);
        Intent intent = activity.getIntent();
        action = (Action) intent.getSerializableExtra("extra_actiondomain");
        if (action == null) {
            activity.finish();
            return false;
        }
        return true;
    }

    /**
     * Reads nothing from the fragment and always reports success, leaving action unset.
     */
    @Override
    public boolean intentData(Fragment fragment) {
        return true;
    }

    /**
     * 请求支付信息
     */
    @Override
    public void requestPayString() {
        // Needs payData from a finished prepare-pay call, whose "order.pay" link is the endpoint.
        // A missing link stops here with an error toast.
        Action payAction = RouterUtil.getLinkDomian(payData.actions, "order.pay");
        if (payAction == null) {
            KToast.error("暂无支付接口");
            return;
        }
        // Channel chosen in the view; an empty or null value means nothing is selected, so the
        // user is warned and no request is sent.
        String paymentChannel = mView.getPaymentChannel();
        if (TextUtils.isEmpty(paymentChannel)) {
            KToast.warning("请选择支付方式");
            return;
        }
        IRequest<HttpResultDto> request = mModel.requestPayString(payAction, paymentChannel);
        mRxManager.add(request);
        mView.showDialog(false);
        request.responseCallback(new MyHttpCallback<HttpResultDto>() {
            @Override
            public void _onFailed(String msg, String code, ServerException exception) {
                KToast.error(msg);
                mView.dismissDialog();
            }

            @Override
            public void onSuccess(BaseHttpResponse<HttpResultDto> httpResponse) {
                HttpResultDto data = httpResponse.getData();
                // A missing body goes through _onFailed, so the toast and the dialog dismissal
                // happen in one place.
                if (data == null) {
                    _onFailed("数据有误", "", null);
                    return;
                }
                // Three order-list refresh events go out once the server has accepted the pay
                // request, before the payment itself runs.
                mRxManager.post("refresh_farm_order_list",true);
                mRxManager.post("refresh_vehicle_order_list",true);
                mRxManager.post("refresh_mall_order_list",true);
                //确认支付之后的返回Action
                payResultAction = RouterUtil.getLinkDomian(httpResponse.getData().actions, "order.paysucceed");
                myOrderAction = RouterUtil.getLinkDomian(httpResponse.getData().actions, "order.myOrder");
                //钱包支付Action
                walletPayAction = RouterUtil.getLinkDomian(httpResponse.getData().actions, "wallet.pay");
                // All three Actions are stored before pay runs, because pay reads walletPayAction
                // and the listener reads the other two when the payment reports back.
                pay(data.result, paymentChannel);
                mView.dismissDialog();
            }
        });
    }

    /**
     * Maps a result code onto the shared listener. 0 is success. -1, -2 and any other value each
     * show their own toast and then all go through onFailed. For example, -2 shows a cancel
     * warning and still navigates to the order list.
     */
    @Override
    public void wxPayResult(int errCode) {
        if (errCode == 0) {
            if (listener != null) {
                listener.onSuccess(Integer.toString(errCode));
            }
        } else if (errCode == -1) {
            KToast.error("支付失败");
            if (listener != null) {
                listener.onFailed(Integer.toString(errCode));
            }
        } else if (errCode == -2) {
            KToast.warning("取消支付");
            if (listener != null) {
                listener.onFailed(Integer.toString(errCode));
            }
        } else {
            KToast.error("支付错误");
            if (listener != null) {
                listener.onFailed(Integer.toString(errCode));
            }
        }
    }

    /**
     * 支付
     *
     * @param payData 第三方支付的数据
     */
    private void pay(String payData, String paymentChannel) {
        // The factory picks the AbstractPay for the channel name; when it returns null, nothing
        // happens and no message is shown.
        AbstractPay payment = PaymentChannelFactory.createPayment(paymentChannel);
        if (payment != null) {
            payment.setOnResultListener(listener);
            //如果支付方式是钱包支付
            if ("walletpay".equals(paymentChannel)) {
                // A wallet payment needs the "wallet.pay" link as well as the pay string, and the
                // two travel together in WalletPayParams. Without the link the listener is
                // attached but pay is never called. Other channels receive the raw string.
                if (walletPayAction == null) {
                    KToast.error("支付失败，未找到支付接口");
                    return;
                }
                WalletPay.WalletPayParams walletPayParams = new WalletPay.WalletPayParams(payData, walletPayAction);
                payment.pay(getActivity(), null, null, walletPayParams);
            } else {
                payment.pay(getActivity(), null, null, payData);
            }
        }
    }

    /**
     * Brings an existing MyOrderActivity forward through AppManager. Only when that returns null
     * does it open the page from the given Action and finish the current activity.
     */
    final void navToOrderList(Action action){
        MyOrderActivity myOrderActivity = (MyOrderActivity) AppManager.getAppManager().goToActivity(MyOrderActivity.class);
        if (myOrderActivity == null) {
            RouterUtil.goActivityByAction(getContext(), action);
            getActivity().finish();
        }
    }

    /**
     * Sends the payment outcome to the server with the given Action; in the code shown, only the
     * listener's success path calls it, passing true.
     */
    final void postPayResult(Action payresultAction,boolean isSuccessful){
        //payresultAction 为空时不发请求
        if(payresultAction == null){
            return;
        }
        mModel.requestPayResult(payresultAction,isSuccessful)
                .responseCallback(new MyHttpCallback<HttpResultDto>() {
                    @Override
                    public void _onFailed(String msg, String code, ServerException exception) {

                    }

                    @Override
                    public void onSuccess(BaseHttpResponse<HttpResultDto> httpResponse) {

                    }
                });
    }

    /**
     * 请求支付准备信息
     */
    private void requestPreparePay() {
        // Sends the Action stored by intentData. On success payData must be assigned before start,
        // which reads it to fill the view.
        IRequest<HttpOrderPreparePayDto> request = mModel.requestPreparePay(action);
        mRxManager.add(request);
        mView.showDialog(true);
        request.responseCallback(new MyHttpCallback<HttpOrderPreparePayDto>() {
            @Override
            public void _onFailed(String msg, String code, ServerException exception) {
                KToast.error(msg);
                mView.dismissDialog();
            }

            @Override
            public void onSuccess(BaseHttpResponse<HttpOrderPreparePayDto> httpResponse) {
                HttpOrderPreparePayDto data = httpResponse.getData();
                // A missing body goes through _onFailed and leaves payData unset.
                if (data == null) {
                    _onFailed("数据有误", "", null);
                    return;
                }
                payData = httpResponse.getData();
                start();
                mView.dismissDialog();
            }
        });
    }

    /**
     * Pushes the orders, price details and available payment channels from payData to the view, so
     * it requires the prepare-pay response to have arrived.
     */
    @Override
    public void start() {
        mView.setOrderList(payData.orderList);
        mView.setPayInfo(payData.totalPrice, payData.logisticsSite,payData.paymentAmountDescription);
        mView.setPaymentChannels(payData.paymentChannels);
    }

    /**
     * Null until the prepare-pay data has arrived.
     */
    @Override
    public String getBackDesc() {
        return payData != null ? payData.backDesc : null;
    }

    @Override
    public boolean initIOC() {
        return false;
    }
}
