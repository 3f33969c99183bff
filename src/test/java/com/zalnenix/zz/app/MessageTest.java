/*
 * Drives the message tab of a logged-in app under Robolectric and checks what the server's message
 * data becomes on screen. openMessages logs in, switches to the 消息 tab and waits until the
 * category fragment has built its tabs. list then takes a category page from the pager and waits
 * until that page's adapter holds rows, so each test starts only after data has arrived. rows
 * reads the adapter's data list, and scrollToEnd brings the last adapter position into view and
 * runs the looper briefly, which the paging test relies on to load the next page.
 */
package com.zalnenix.zz.app;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.commonmodule.web.ApiWebDetailActivity;
import com.zalnenix.commonmodule.widget.recyclerview.BaseQuickAdapter;
import com.zalnenix.commonmodule.widget.swiptoloadlayout.SwipeToLoadLayout;
import com.zalnenix.zz.AppRun;
import com.zalnenix.zz.R;
import com.zalnenix.zz.app.activity.MainTabActivity;
import com.zalnenix.zz.app.fragment.MsgCategoryFragment;
import com.zalnenix.zz.dto.tabs.MessageDto;
import com.zalnenix.zz.testing.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The message tab: categories from main.message as tabs, one list per category paging by nextAction. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    private static MsgCategoryFragment openMessages() {
        MainTabActivity main = AppRun.login();
        AppRun.tapTab(main, "消息");
        MsgCategoryFragment category = AppRun.page(main, MsgCategoryFragment.class);
        // The categories come from a server answer, so reading the TabLayout before this wait
        // would find zero tabs.
        Host.waitFor(() -> category.getView().<TabLayout>findViewById(R.id.tabLayout).getTabCount() > 0);
        return category;
    }

    /** The list of the category page at this index, once its first page has arrived. */
    private static RecyclerView list(MsgCategoryFragment category, int index) {
        ViewPager pages = category.getView().findViewById(R.id.viewpager);
        // The pager's adapter is asked for the object at this position, and the code casts it to a
        // Fragment to reach the page's own RecyclerView.
        Fragment page = (Fragment) pages.getAdapter().instantiateItem(pages, index);
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        // The null check keeps rows from failing before the page has set an adapter; an adapter
        // with no rows means the first page has not arrived yet.
        Host.waitFor(() -> list.getAdapter() != null && rows(list).size() > 0);
        return list;
    }

    @SuppressWarnings("unchecked")
    private static List<MessageDto> rows(RecyclerView list) {
        // The cast assumes every message page uses a BaseQuickAdapter of MessageDto. This list
        // holds data rows only, while getItemCount also counts the footer: five rows and a footer
        // at adapter position 5 in the paging test.
        return ((BaseQuickAdapter<MessageDto, ?>) list.getAdapter()).getData();
    }

    private static void scrollToEnd(RecyclerView list) {
        // getItemCount includes the footer row, so the position scrolled to is the footer itself.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Host.advance(100);
    }

    @Test
    public void categoriesShowAsTabsAndAMessageOpensItsPage() {
        MsgCategoryFragment category = openMessages();
        TabLayout tabs = category.getView().findViewById(R.id.tabLayout);
        // The server sends two categories, and their order decides the tab order checked below.
        assertEquals(2, tabs.getTabCount());
        assertEquals("系统公告", tabs.getTabAt(0).getText().toString());
        assertEquals("活动消息", tabs.getTabAt(1).getText().toString());
        RecyclerView list = list(category, 0);
        assertEquals("系统维护通知", rows(list).get(0).title);

        // Tapping the first row, message m1, opens a web detail screen that carries an Action
        // naming the detail rel and the message's id as params.
        Host.tap(Host.row(list, 0));
        Intent page = Host.nextIntent();
        assertEquals(ApiWebDetailActivity.class.getName(), page.getComponent().getClassName());
        Action action = (Action) page.getSerializableExtra("extra_actiondomain");
        assertEquals("web.message.detail", action.rel);
        assertEquals("id=m1", action.params);
    }

    @Test
    public void aListPagesThroughNextActionAndARefreshStartsAgain() {
        RecyclerView list = list(openMessages(), 0);
        // The first page holds four rows. One scroll to the end loads a second page holding one
        // row, so the count becomes 5 and the new row sits at index 4.
        assertEquals(4, rows(list).size());
        scrollToEnd(list);
        Host.waitFor(() -> rows(list).size() == 5);
        assertEquals("春节服务安排", rows(list).get(4).title);
        // the second page had no nextAction: the footer says so and no more is asked for
        scrollToEnd(list);
        // This is ten times the wait that was enough for a page to load, so a count still at 5
        // shows that no further page was requested.
        Host.advance(1000);
        assertEquals(5, rows(list).size());
        // Adapter position 5 comes after data rows 0 to 4, so it is the footer view.
        TextView footer = (TextView) list.findViewHolderForAdapterPosition(5).itemView;
        assertEquals("没有更多数据了", footer.getText().toString());

        // a pull from the top of the list
        list.scrollToPosition(0);
        Host.advance(100);
        ((SwipeToLoadLayout) list.getParent()).setRefreshing(true);
        // The refresh replaces the five rows with the first page alone instead of adding to them,
        // so the count drops back to 4.
        Host.waitFor(() -> rows(list).size() == 4);
        scrollToEnd(list);
        // Paging works again after the refresh, so the refresh also clears the no-more-data state
        // the footer showed.
        Host.waitFor(() -> rows(list).size() == 5);
        assertEquals("春节服务安排", rows(list).get(4).title);
    }
}
