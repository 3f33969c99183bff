/*
 * Walks the mall's jobs through MallSteps: the front page, goods, search, cart, checkout, the
 * order tabs and order detail. Screens are read through Host's text and tab helpers and acted on
 * through views found by id. A step that depends on a server answer waits with Host.waitFor on
 * what that answer changes: a quantity, a row count, a toast or a new order id. The expected
 * titles, names and counts rest on the server's data for user 李四, with its categories, goods,
 * unpaid and paid orders and default address.
 */
package com.zalnenix.zz.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnenix.zz.AppRun;
import com.zalnenix.zz.R;
import com.zalnenix.zz.app.activity.AddressSelectActivity;
import com.zalnenix.zz.app.activity.SearchActivity;
import com.zalnenix.zz.app.activity.SearchResultActivity;
import com.zalnenix.zz.mall.activity.MallBalanceActivity;
import com.zalnenix.zz.mall.activity.MallCategoriseActivity;
import com.zalnenix.zz.mall.activity.MallOrderActivity;
import com.zalnenix.zz.mall.activity.MallOrderDetailActivity;
import com.zalnenix.zz.mall.activity.MallShopcartActivity;
import com.zalnenix.zz.shopcart.activity.OrderPayActivity;
import com.zalnenix.zz.testing.Host;
import com.zalnenix.zz.testing.HostApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import stubserver.CommerceModule;

/** The mall's jobs, each from the app's start (home menu 商城 or 我的订单) against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class MallJobsTest {

    @Test
    public void frontPageShowsCategoriesBannerSearchAndTheUnpaidOrderNotice() {
        MallCategoriseActivity mall = MallSteps.openMall();
        TabLayout tabs = mall.findViewById(R.id.tabLayout);
        // The tab titles and their order come from the server's category list.
        assertEquals(Arrays.asList("新鲜蔬菜", "时令水果", "粮油米面", "蛋奶"), Host.tabTitles(tabs));
        assertEquals(View.VISIBLE, mall.findViewById(R.id.sib_adv).getVisibility());
        // 李四 has unpaid seed orders: the page asks to pay the newest first
        AlertDialog notice = MallSteps.alert("待支付订单");
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The notice's confirm button opens payment for the unpaid order.
        assertEquals(OrderPayActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
        mall.findViewById(R.id.img_more).performClick();
        SearchActivity search = Host.next(SearchActivity.class);
        // The search screen shows the server's hot words.
        assertTrue(Host.texts(search).containsAll(Arrays.asList("苹果", "鸡蛋", "大米", "牛奶")));
    }

    @Test
    public void goodsPlusChangesTheCartAndTheBarAndSoldOutGoodsTakeWantToBuy() {
        MallCategoriseActivity mall = MallSteps.openMall();
        RecyclerView goods = MallSteps.goodsPage(mall, 0);
        int row = AppRun.rowWith(goods, "有机菠菜 500g");
        int before = MallSteps.quantity(goods, row);
        TextView bar = mall.findViewById(R.id.tv_shopcart_num);
        // A hidden bar count stands for zero, so its text is parsed only when it is visible.
        int barBefore = bar.getVisibility() == View.VISIBLE ? Integer.parseInt(bar.getText().toString()) : 0;
        Host.tapInRow(goods, row, R.id.iv_increase);
        // The bar is read only after the row's quantity has risen, and both should have gone up by
        // one.
        Host.waitFor(() -> MallSteps.quantity(goods, row) == before + 1);
        TextView barCount = mall.findViewById(R.id.tv_shopcart_num);
        assertEquals(View.VISIBLE, barCount.getVisibility());
        assertEquals(barBefore + 1, Integer.parseInt(barCount.getText().toString()));

        int soldOut = AppRun.rowWith(goods, "黄心土豆 2kg");
        // A sold-out row offers want-to-buy instead of plus, and that asks for a number of
        // portions.
        Host.tapInRow(goods, soldOut, R.id.tv_want_buy);
        AlertDialog ask = MallSteps.alert("请填写您想购买的份数\n便于系统统计调配");
        ((EditText) ask.findViewById(R.id.et_text)).setText("3");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // String.valueOf turns a missing toast into "null", so the wait keeps polling instead of
        // throwing.
        Host.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("已登记"));
    }

    @Test
    public void searchByHotWordShowsResultsByCategoryWithTheCartBar() {
        MallCategoriseActivity mall = MallSteps.openMall();
        mall.findViewById(R.id.img_more).performClick();
        SearchActivity search = Host.next(SearchActivity.class);
        Host.viewWithText(search, "苹果").performClick();
        SearchResultActivity result = Host.next(SearchResultActivity.class);
        TabLayout tabs = result.findViewById(R.id.tabLayout);
        Host.waitFor(() -> tabs.getTabCount() > 0);
        // Only the fruit category holds the apple, so the results show a single tab.
        assertEquals(Arrays.asList("时令水果"), Host.tabTitles(tabs));
        assertTrue(Host.texts(result).contains("红富士苹果 2.5kg"));
        result.findViewById(R.id.tv_goto_pay).performClick();
        // The result screen's cart button opens the mall cart.
        assertEquals(MallShopcartActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
    }

    @Test
    public void cartSettlesTheCheckedGoodsIntoTheBalanceScreen() {
        MallCategoriseActivity mall = MallSteps.openMall();
        MallSteps.addToCart(mall, 1, "砂糖橘 1.5kg");
        MallShopcartActivity cart = MallSteps.openCart(mall);
        List<String> texts = Host.texts(cart);
        // Goods added from the goods page appear in the cart.
        assertTrue(texts.toString(), texts.contains("砂糖橘 1.5kg"));
        cart.findViewById(R.id.btn_balance).performClick();
        MallBalanceActivity balance = Host.next(MallBalanceActivity.class);
        Host.waitFor(() -> Host.texts(balance).contains("砂糖橘 1.5kg"));
    }

    @Test
    public void checkoutWithTheDefaultAddressSubmitsAnOrderAndOpensPayment() {
        MallCategoriseActivity mall = MallSteps.openMall();
        MallSteps.addToCart(mall, 3, "鲜牛奶 950ml");
        MallShopcartActivity cart = MallSteps.openCart(mall);
        cart.findViewById(R.id.btn_balance).performClick();
        MallBalanceActivity balance = Host.next(MallBalanceActivity.class);
        // The address name shows only once the balance answer has been bound, so it marks that the
        // screen is ready.
        Host.waitFor(() -> Host.texts(balance).contains("李四"));
        assertTrue(Host.texts(balance).containsAll(Arrays.asList("13800000002", "鲜牛奶 950ml")));
        balance.findViewById(R.id.cv_content).performClick();
        // Tapping the address card opens address selection. Only the intent is checked, and the
        // default address is kept.
        assertEquals(AddressSelectActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
        CommerceModule commerce = CommerceModule.of(HostApplication.server());
        // The last order id is taken before submitting, and String.valueOf lets a null id compare
        // as "null".
        String before = commerce.lastOrderId();
        balance.findViewById(R.id.btn_submit).performClick();
        Host.waitFor(() -> !String.valueOf(before).equals(commerce.lastOrderId()));
        assertEquals(OrderPayActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
        // After submitting, the balance screen opens payment and finishes itself.
        assertTrue(balance.isFinishing());
    }

    @Test
    public void ordersTabsCancelAnUnpaidOrderAndConfirmReceiptOfAPaidOne() {
        MallOrderActivity orders = MallSteps.openMallOrders();
        TabLayout tabs = orders.findViewById(R.id.tabLayout);
        assertEquals(Arrays.asList("全部", "待付款", "待收货", "已完成", "已取消"), Host.tabTitles(tabs));

        RecyclerView unpaid = MallSteps.orderPage(orders, 1);
        // Cancelling removes the order from the unpaid tab, so the count drops by one.
        int unpaidCount = unpaid.getAdapter().getItemCount();
        Host.tapInRow(unpaid, 0, R.id.tv_button1);
        MallSteps.alert("是否确定取消订单?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitFor(() -> unpaid.getAdapter().getItemCount() == unpaidCount - 1);

        RecyclerView paid = MallSteps.orderPage(orders, 2);
        int row = AppRun.rowWith(paid, "确认收货");
        Host.tapInRow(paid, row, R.id.tv_button2);
        MallSteps.alert("请确认是否已经收到商品?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitFor(() -> "已确认收货".equals(ShadowToast.getTextOfLatestToast()));
        // The wait expects -1, the value rowWith gives when no row matches, so no paid order on
        // this page may still offer 确认收货.
        Host.waitFor(() -> AppRun.rowWith(paid, "确认收货") == -1);
    }

    @Test
    public void orderDetailShowsPropertiesGoodsByDateAndButtons() {
        MallOrderActivity orders = MallSteps.openMallOrders();
        RecyclerView unpaid = MallSteps.orderPage(orders, 1);
        // Tapping the first unpaid row opens its detail.
        Host.tap(Host.row(unpaid, 0));
        MallOrderDetailActivity detail = Host.next(MallOrderDetailActivity.class);
        Host.waitFor(() -> Host.texts(detail).contains("待付款"));
        List<String> texts = Host.texts(detail);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("文三路自提点", "商品清单", "取消订单", "去支付")));
        // The order number varies from run to run, so only its label prefix is checked.
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("订单编号")));
        Host.viewWithText(detail, "去支付").performClick();
        assertEquals(OrderPayActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
    }
}
