package com.zalnenix.zz.mall;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalnenix.zz.AppRun;
import com.zalnenix.zz.R;
import com.zalnenix.zz.app.activity.MainTabActivity;
import com.zalnenix.zz.mall.activity.MallCategoriseActivity;
import com.zalnenix.zz.mall.activity.MallOrderActivity;
import com.zalnenix.zz.mall.activity.MallShopcartActivity;
import com.zalnenix.zz.mall.fragment.MallGoodsFragment;
import com.zalnenix.zz.mall.fragment.MallOrderListFragment;
import com.zalnenix.zz.shopcart.activity.MyOrderActivity;
import com.zalnenix.zz.testing.Host;

import org.robolectric.shadows.ShadowDialog;

/** Steps the mall tests share: the ways in from the app's start, the goods and order pages, the cart, dialogs. */
final class MallSteps {

    /** 李四: the seed user the mall tests shop with (default address, mall orders in every state). */
    static final String MOBILE = "13800000002";
    static final String PASSWORD = "654321";

    private MallSteps() {
    }

    /** Home menu 商城; returns once the goods page has loaded. */
    static MallCategoriseActivity openMall() {
        // Each way in logs in from the app's start.
        MainTabActivity main = AppRun.login(MOBILE, PASSWORD);
        Host.tap(AppRun.rowOf(main, "商城"));
        MallCategoriseActivity mall = Host.next(MallCategoriseActivity.class);
        TabLayout tabs = mall.findViewById(R.id.tabLayout);
        // The tabs only appear once the goods categories have loaded.
        Host.waitFor(() -> tabs.getTabCount() > 0);
        return mall;
    }

    /** Home menu 我的订单, then 商城订单. */
    static MallOrderActivity openMallOrders() {
        MainTabActivity main = AppRun.login(MOBILE, PASSWORD);
        Host.tap(AppRun.rowOf(main, "我的订单"));
        MyOrderActivity hub = Host.next(MyOrderActivity.class);
        Host.tap(AppRun.rowOf(hub, "商城订单"));
        return Host.next(MallOrderActivity.class);
    }

    /** The cart through the cart bar's icon. */
    static MallShopcartActivity openCart(MallCategoriseActivity mall) {
        mall.findViewById(R.id.rl_shopcart_icon).performClick();
        MallShopcartActivity cart = Host.next(MallShopcartActivity.class);
        // The cart sets its adapter only after its first load.
        Host.waitFor(() -> ((RecyclerView) cart.findViewById(R.id.recyclerView)).getAdapter() != null);
        return cart;
    }

    /** Taps + on the goods row with this title in the category tab, and waits for the server's quantity. */
    static void addToCart(MallCategoriseActivity mall, int tab, String title) {
        RecyclerView goods = goodsPage(mall, tab);
        int row = AppRun.rowWith(goods, title);
        // The quantity before the tap is read so the wait below ends on the server's answer, not
        // on the tap alone.
        int before = quantity(goods, row);
        Host.tapInRow(goods, row, R.id.iv_increase);
        Host.waitFor(() -> quantity(goods, row) == before + 1);
    }

    /** The cart quantity a goods row shows (0 while hidden). */
    static int quantity(RecyclerView goods, int row) {
        TextView num = Host.row(goods, row).findViewById(R.id.tv_num);
        // A hidden count means 0. Only visible text is parsed as a number.
        return num.getVisibility() == View.VISIBLE ? Integer.parseInt(num.getText().toString()) : 0;
    }

    /** Selects the tab and returns the goods list of its page. */
    static RecyclerView goodsPage(FragmentActivity activity, int tab) {
        return AppRun.pageList(activity, tab, MallGoodsFragment.class);
    }

    /**
     * Selects the tab and returns its order list once the list has an adapter.
     */
    static RecyclerView orderPage(FragmentActivity activity, int tab) {
        RecyclerView list = AppRun.pageList(activity, tab, MallOrderListFragment.class);
        Host.waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /** The showing AlertDialog whose title or message is text (other notices may be open behind it). */
    static AlertDialog alert(String text) {
        // The one-slot array lets the lambda hand back the dialog it finds.
        final AlertDialog[] found = new AlertDialog[1];
        Host.waitFor(() -> {
            // Dismissed dialogs stay in the shown list, so isShowing filters them out. If more
            // than one matches, the last one wins.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof AlertDialog && d.isShowing() && (text.equals(Host.text(d, android.support.v7.appcompat.R.id.alertTitle))
                        || text.equals(Host.text(d, android.R.id.message)))) {
                    found[0] = (AlertDialog) d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
