package com.zalnenix.zz.vehicle;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.zalnenix.zz.AppRun;
import com.zalnenix.zz.app.activity.MainTabActivity;
import com.zalnenix.zz.shopcart.activity.MyOrderActivity;
import com.zalnenix.zz.testing.Host;
import com.zalnenix.zz.vehicle.activity.CarWashListActivity;
import com.zalnenix.zz.vehicle.activity.VehicleOrderActivity;
import com.zalnenix.zz.vehicle.fragment.VehicleOrderListFragment;

/** Steps the car-wash tests share: the ways in from the app's start and the order pages. */
final class WashSteps {

    /**
     * The class holds only static steps and is never instantiated.
     */
    private WashSteps() {
    }

    /** Logs the seed user in and taps the home menu 洗车. */
    static CarWashListActivity openWashList() {
        // This logs in the seed user, while openWashOrders takes any user.
        MainTabActivity main = AppRun.login();
        Host.tap(AppRun.rowOf(main, "洗车"));
        return Host.next(CarWashListActivity.class);
    }

    /** Logs this user in, taps the home menu 我的订单 and then 洗车订单. */
    static VehicleOrderActivity openWashOrders(String mobile, String password) {
        MainTabActivity main = AppRun.login(mobile, password);
        Host.tap(AppRun.rowOf(main, "我的订单"));
        MyOrderActivity hub = Host.next(MyOrderActivity.class);
        Host.tap(AppRun.rowOf(hub, "洗车订单"));
        return Host.next(VehicleOrderActivity.class);
    }

    /** Selects the tab and returns its page's order list once it has loaded. */
    static RecyclerView orderPage(FragmentActivity activity, int tab) {
        RecyclerView list = AppRun.pageList(activity, tab, VehicleOrderListFragment.class);
        // An adapter only means the page is set up, and its rows may still be loading, so callers
        // wait for their own data.
        Host.waitFor(() -> list.getAdapter() != null);
        return list;
    }
}
