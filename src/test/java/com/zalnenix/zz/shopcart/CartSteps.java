package com.zalnenix.zz.shopcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.dataobject.BaseHttpResponse;
import com.zalnenix.basereslib.exception.ServerException;
import com.zalnenix.basereslib.http.IRequest;
import com.zalnenix.commonmodule.http.MyHttpCallback;
import com.zalnenix.zz.AppRun;
import com.zalnenix.zz.R;
import com.zalnenix.zz.app.activity.MainTabActivity;
import com.zalnenix.zz.app.activity.SplashActivity;
import com.zalnenix.zz.mall.activity.MallBalanceActivity;
import com.zalnenix.zz.service.shopcartservice.ShopcartService;
import com.zalnenix.zz.shopcart.activity.OrderPayActivity;
import com.zalnenix.zz.shopcart.fragment.ShopcartFragment;
import com.zalnenix.zz.testing.Host;
import com.zalnenix.zz.testing.HostApplication;
import com.zalnenix.zz.wxapi.WXPayEntryActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import stubserver.CommerceModule;

/**
 * Steps the cart and payment tests share. They run as the seed user 张三, whose seeded cart holds 鲜牛奶 × 2
 * (each test's app start gets a freshly seeded replacement server).
 */
final class CartSteps {

    static final String ORANGE = "g202";

    private CartSteps() {
    }

    /** Opens the cart tab (the tabs load it once at start, and again when it is shown); returns it once loaded. */
    static ShopcartFragment cartTab(MainTabActivity main) {
        // The tabs load the cart once at start. That load must finish before the tab is shown, or
        // the second wait could end on the first load.
        ShopcartFragment cart = AppRun.page(main, ShopcartFragment.class);
        waitLoaded(cart);
        AppRun.tapTab(main, "购物车");
        // Showing the tab loads the cart again.
        waitLoaded(cart);
        return cart;
    }

    /** Waits until the cart has shown its list and no load is running. */
    static void waitLoaded(ShopcartFragment cart) {
        // The adapter, no loading text, and no pending updates or layout together mean the rows on
        // screen match the loaded data.
        Host.waitFor(() -> list(cart).getAdapter() != null && Host.find(cart.getView(), "加载中...") == null
                && !list(cart).hasPendingAdapterUpdates() && !list(cart).isLayoutRequested());
    }

    static RecyclerView list(ShopcartFragment cart) {
        return (RecyclerView) cart.getView().findViewById(R.id.recyclerView);
    }

    static String total(ShopcartFragment cart) {
        return ((TextView) cart.getView().findViewById(R.id.tv_total_price)).getText().toString();
    }

    /** Settles the checked goods and submits the balance screen; returns the pay screen once loaded. */
    static OrderPayActivity checkout(ShopcartFragment cart) {
        // The clock is moved on by 1000 ms before each tap so it lands outside the quick-repeat
        // window; the settle button ignores a second tap within 500 ms.
        Host.advance(1000);
        cart.getView().findViewById(R.id.btn_balance).performClick();
        MallBalanceActivity balance = Host.next(MallBalanceActivity.class);
        // The detail text fills in once the balance screen has loaded.
        Host.waitFor(() -> ((TextView) balance.findViewById(R.id.tv_detail)).length() > 0);
        Host.advance(1000);
        balance.findViewById(R.id.btn_submit).performClick();
        OrderPayActivity pay = Host.next(OrderPayActivity.class);
        // Payment rows are added only after the channels have loaded.
        Host.waitFor(() -> ((ViewGroup) pay.findViewById(R.id.ll_payments_content)).getChildCount() > 0);
        return pay;
    }

    /** Taps the payment channel row with this text on the pay screen. */
    static void channel(OrderPayActivity pay, String text) {
        Host.click(Host.find(pay.findViewById(R.id.ll_payments_content), text));
    }

    /** The names of the checked payment channels. */
    static List<String> checkedChannels(OrderPayActivity pay) {
        List<String> checked = new ArrayList<>();
        ViewGroup rows = pay.findViewById(R.id.ll_payments_content);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((CheckBox) rows.getChildAt(i).findViewById(R.id.cb_channel)).isChecked()) {
                checked.add(((TextView) rows.getChildAt(i).findViewById(R.id.tv_channel_name)).getText().toString());
            }
        }
        return checked;
    }

    /** Taps "pay" on the pay screen. */
    static void submit(OrderPayActivity pay) {
        Host.advance(1000);
        pay.findViewById(R.id.btn_submit).performClick();
    }

    /**
     * Pays with WeChat: the app opens its WeChat entry screen for a result, WeChat (played here through the
     * SDK's own message sender) answers with this code, and the entry screen's result goes back to the pay screen.
     */
    static void payByWechat(OrderPayActivity pay, int code) {
        channel(pay, "微信支付");
        submit(pay);
        // The pay screen starts the entry screen for a result. The test builds that screen itself
        // from the same intent.
        Intent toEntry = Host.nextIntent();
        assertEquals(WXPayEntryActivity.class.getName(), toEntry.getComponent().getClassName());
        ActivityController<WXPayEntryActivity> entry = Robolectric.buildActivity(WXPayEntryActivity.class, toEntry).setup();
        // Delivering WeChat's answer as a new intent makes the entry screen finish with a result.
        entry.newIntent(wechatAnswer(code));
        assertTrue(entry.get().isFinishing());
        // That result goes back to the pay screen, as the system would deliver it.
        shadowOf(pay).receiveResult(toEntry, shadowOf(entry.get()).getResultCode(), shadowOf(entry.get()).getResultIntent());
    }

    /** The intent WeChat sends back to the app's WXPayEntryActivity after a payment. */
    private static Intent wechatAnswer(int code) {
        PayResp resp = new PayResp();
        resp.errCode = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=";
        args.bundle = bundle;
        args.launchMode = 0;
        final Intent[] answer = new Intent[1];
        // The SDK's sender ends in startActivity, which is caught here instead of being launched.
        // The send must report true for an intent to be caught.
        assertTrue(MMessageActV2.send(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public void startActivity(Intent intent) {
                answer[0] = intent;
            }
        }, args));
        return answer[0];
    }

    /** The server's refusal to prepare this order's payment (e.g. already paid), or null while it is payable. */
    static String payRefusal(String orderId) {
        // This only asks the server to prepare payment. Null means the order can still be paid.
        return call(service().getPreparePay(new Action("order.preparepay", "/api/order/preparepay", "订单支付", "GET", "orderId=" + orderId)));
    }

    static CommerceModule commerce() {
        return CommerceModule.of(HostApplication.server());
    }

    // ---- state set up and read through the app's own cart service, as the mall screens would ----

    private static ShopcartService service() {
        // The cart service is taken from the router by path, as the mall screens take it.
        return (ShopcartService) ARouter.getInstance().build("/httpservice/shopcart").navigation();
    }

    /** Sets the signed-in user's quantity of this goods in the cart (0 removes it). */
    static void putInCart(String goodsId, int quantity) {
        Action add = new Action("order.addShopcart", "/api/order/addShopcart", "加入购物车", "POST", "goodsId=" + goodsId);
        // A null refusal means the server accepted the quantity.
        assertEquals(null, call(service().addShopcart(add, quantity)));
    }

    /** Sends the request and waits; returns the server's refusal, or null when it succeeded. */
    private static <T> String call(IRequest<T> request) {
        // Slot 0 marks that an answer came. Slot 1 holds the refusal, so it stays null on success.
        final String[] result = new String[2];
        request.responseCallback(new MyHttpCallback<T>() {
            @Override
            public void _onFailed(String msg, String code, ServerException e) {
                result[0] = "done";
                result[1] = msg;
            }

            @Override
            public void onSuccess(BaseHttpResponse<T> response) {
                result[0] = "done";
            }
        });
        Host.waitFor(() -> result[0] != null);
        return result[1];
    }

    /** Starts the app again while signed in: the splash leads straight to the main tabs. */
    static MainTabActivity restart() {
        // The login is kept, so the splash leads straight to the main tabs.
        Robolectric.buildActivity(SplashActivity.class).setup();
        return Host.next(MainTabActivity.class);
    }
}
