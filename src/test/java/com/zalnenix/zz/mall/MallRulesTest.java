/*
 * Drives the mall screens from sign-in through Robolectric to check three rules. The cart total is
 * the sum of price × quantity over the checked goods rows, and the section and select-all boxes
 * follow the row boxes. Quantities stop at a per-order limit, the want-to-buy dialog refuses
 * counts outside its range, and minus at one asks before clearing the line. The order list loads
 * further pages until the server has no more. Navigation and waiting go through MallSteps and
 * Host, while rows() and totalText() read the cart adapter's own data to work out each expected
 * total.
 */
package com.zalnenix.zz.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnenix.commonmodule.widget.recyclerview.BaseQuickAdapter;
import com.zalnenix.zz.AppRun;
import com.zalnenix.zz.R;
import com.zalnenix.zz.mall.activity.MallBalanceActivity;
import com.zalnenix.zz.mall.activity.MallCategoriseActivity;
import com.zalnenix.zz.mall.activity.MallOrderActivity;
import com.zalnenix.zz.mall.activity.MallShopcartActivity;
import com.zalnenix.zz.shopcart.domain.ShopcartSectionDomain;
import com.zalnenix.zz.testing.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Locale;

/** The rules the mall's jobs rest on: cart totals and selection, quantity limits, order paging. */
@RunWith(RobolectricTestRunner.class)
public class MallRulesTest {

    @Test
    public void cartTotalCountsCheckedGoodsAndSelectionFollowsSectionsAndSelectAll() throws InterruptedException {
        // Adds one goods from tab 0 and one from tab 2, so the cart holds at least two lines that
        // can be checked apart; each add waits for the row's shown quantity to rise by one.
        MallCategoriseActivity mall = MallSteps.openMall();
        MallSteps.addToCart(mall, 0, "本地西红柿 1kg");
        MallSteps.addToCart(mall, 2, "东北大米 5kg");
        MallShopcartActivity cart = MallSteps.openCart(mall);
        RecyclerView list = cart.findViewById(R.id.recyclerView);
        CheckBox selectAll = cart.findViewById(R.id.cb_select_all);
        TextView total = cart.findViewById(R.id.tv_total_price);

        // With select-all checked every goods row counts, so the expected text is the sum over all
        // rows with none left out.
        selectAll.setChecked(true);
        Host.advance(100);
        // The expected total is computed from the adapter's rows rather than written as a fixed
        // amount, so it holds whatever quantities the cart already had.
        assertEquals(totalText(list, null), total.getText().toString());

        // Unchecks one line. The same index is then used on rows(), so the row's position in the
        // RecyclerView and in the data list are taken to be the same.
        int rice = AppRun.rowWith(list, "东北大米 5kg");
        ((CheckBox) Host.row(list, rice).findViewById(R.id.cb_select)).setChecked(false);
        Host.advance(100);
        ShopcartSectionDomain riceRow = rows(list).get(rice);
        // The total must drop by exactly that row's price × quantity. For example, rows 2 × 3.50
        // and 1 × 40.00 with the 40.00 row unchecked give 合计：¥7.00.
        assertEquals(totalText(list, riceRow), total.getText().toString());
        // One unchecked row is enough to uncheck its section header, found at the header position
        // the row records.
        assertFalse(rows(list).get(riceRow.getHeaderPosition()).isHeaderChecked());
        assertFalse(selectAll.isChecked());

        // Settling passes on only the checked lines: the tomato reaches the balance screen and the
        // unchecked rice does not.
        cart.findViewById(R.id.btn_balance).performClick();
        MallBalanceActivity balance = Host.next(MallBalanceActivity.class);
        Host.waitFor(() -> Host.texts(balance).contains("本地西红柿 1kg"));
        assertFalse(Host.texts(balance).contains("东北大米 5kg"));

        // Checking and then unchecking select-all clears every row whatever its state was, so the
        // total must read zero.
        selectAll.setChecked(true);
        selectAll.setChecked(false);
        Host.advance(100);
        assertEquals("合计：¥0.00", total.getText().toString());
        Thread.sleep(600); // the settle button ignores a second tap within 500 ms
        cart.findViewById(R.id.btn_balance).performClick();
        // With nothing checked, settling gives this toast instead of opening the balance screen.
        assertEquals("请选择结算商品~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quantitiesStopAtTheLimitWantToBuyTakesOneToFiftyAndMinusAtOneClearsTheLine() {
        MallCategoriseActivity mall = MallSteps.openMall();
        // Tab 1 is the page holding the apple row used below.
        RecyclerView fruit = MallSteps.goodsPage(mall, 1);
        int apple = AppRun.rowWith(fruit, "红富士苹果 2.5kg");
        // Tops the apple up to 2 whatever the seeded cart held, one server-confirmed add per
        // round.
        while (MallSteps.quantity(fruit, apple) < 2) {
            MallSteps.addToCart(mall, 1, "红富士苹果 2.5kg");
        }
        // A third + must be refused with a toast naming the goods and its limit of 2, and the
        // shown quantity stays 2.
        Host.tapInRow(fruit, apple, R.id.iv_increase);
        Host.waitFor(() -> "红富士苹果 2.5kg每单限购2份".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, MallSteps.quantity(fruit, apple));

        RecyclerView veg = MallSteps.goodsPage(mall, 0);
        int soldOut = AppRun.rowWith(veg, "黄心土豆 2kg");
        // Tries the values just outside the accepted 1–50 range; each must be refused with its own
        // warning toast.
        for (String count : new String[]{"0", "51"}) {
            Host.tapInRow(veg, soldOut, R.id.tv_want_buy);
            AlertDialog ask = MallSteps.alert("请填写您想购买的份数\n便于系统统计调配");
            ((EditText) ask.findViewById(R.id.et_text)).setText(count);
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // 0 expects the too-small warning and 51 the too-large one.
            String warning = "0".equals(count) ? "请填写大于0的数量" : "请填写小于50的数量";
            Host.waitFor(() -> warning.equals(ShadowToast.getTextOfLatestToast()));
        }

        MallShopcartActivity cart = MallSteps.openCart(mall);
        RecyclerView list = cart.findViewById(R.id.recyclerView);
        int row = AppRun.rowWith(list, "红富士苹果 2.5kg");
        // In the cart, minus from 2 to 1 goes through without asking.
        Host.tapInRow(list, row, R.id.iv_decrease);
        Host.waitFor(() -> rows(list).get(row).t.quantity == 1);
        // Minus at 1 must not drop the line to 0 directly; it opens a confirmation first.
        Host.tapInRow(list, row, R.id.iv_decrease);
        AlertDialog clear = MallSteps.alert("确定要清空该商品?");
        clear.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After confirming, no goods row with that title may remain. isHeader is tested first so t
        // is read only on goods rows.
        Host.waitFor(() -> rows(list).stream().noneMatch(r -> !r.isHeader && "红富士苹果 2.5kg".equals(r.t.title)));
    }

    @Test
    public void orderListsPageByTheServersNextActionUntilThereIsNoMore() {
        MallOrderActivity orders = MallSteps.openMallOrders();
        // Tab 0 is the list of all mall orders.
        RecyclerView all = MallSteps.orderPage(orders, 0);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) all.getAdapter();
        // The first page holds 10 orders.
        Host.waitFor(() -> adapter.getData().size() == 10);
        // Reaching the last row starts the next page's load, after which the data must grow past
        // 10.
        Host.row(all, adapter.getItemCount() - 1);
        Host.waitFor(() -> adapter.getData().size() > 10);
        // Once the server gives no further page, the list ends with the no-more-data row.
        Host.waitFor(() -> "没有更多数据了".contentEquals(((TextView) Host.row(all, adapter.getItemCount() - 1)).getText()));
    }

    @SuppressWarnings("unchecked")
    private static List<ShopcartSectionDomain> rows(RecyclerView list) {
        // Returns the cart adapter's data list, header rows included, read through an unchecked
        // cast to the section type.
        return ((BaseQuickAdapter<ShopcartSectionDomain, ?>) list.getAdapter()).getData();
    }

    /** The total line for the checked goods rows, leaving out one row (or none). */
    private static String totalText(RecyclerView list, ShopcartSectionDomain without) {
        // Worked example: goods rows 2 × 3.50 and 1 × 40.00 give 47.0, formatted as 合计：¥47.00.
        float sum = 0;
        for (ShopcartSectionDomain row : rows(list)) {
            // Header rows carry no goods and are skipped. without is matched by reference, so only
            // that one row object is left out.
            if (!row.isHeader && row != without) {
                sum += row.t.productPrice * row.t.quantity;
            }
        }
        // Locale.ROOT keeps '.' as the decimal mark, matching the screen text whatever the default
        // locale is.
        return String.format(Locale.ROOT, "合计：¥%.2f", sum);
    }
}
