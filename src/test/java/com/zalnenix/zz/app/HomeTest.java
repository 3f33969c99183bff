/*
 * Tests the home tab of the main screen. home waits until the home fragment's ll_content holds a
 * menu grid with 商城. menus searches each child of ll_content for a RecyclerView whose adapter data
 * has a given title, and tapMenu taps that row. The Action a tap starts is read back from the next
 * intent's extra_actiondomain extra. The tests cover banner paging and taps, the menu action kinds
 * (new screen, notice dialog, message dialogs, tab switch), pull to refresh showing an update
 * dialog, and the JSON parser that maps a block's type to its detail class.
 */
package com.zalnenix.zz.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.utils.jsonparser.MultiTypeJsonParser;
import com.zalnenix.commonmodule.widget.banner.SimpleImageBanner;
import com.zalnenix.commonmodule.widget.recyclerview.BaseQuickAdapter;
import com.zalnenix.commonmodule.widget.swiptoloadlayout.SwipeToLoadLayout;
import com.zalnenix.zz.AppRun;
import com.zalnenix.zz.R;
import com.zalnenix.zz.app.activity.MainTabActivity;
import com.zalnenix.zz.app.domain.BannerLayoutDetail;
import com.zalnenix.zz.app.domain.BaseLayoutDetail;
import com.zalnenix.zz.app.domain.LayoutData;
import com.zalnenix.zz.app.domain.MenuLayoutDetail;
import com.zalnenix.zz.app.fragment.HomeFragment;
import com.zalnenix.zz.app.presenter.HomePresenter;
import com.zalnenix.zz.dto.tabs.MenuDto;
import com.zalnenix.zz.testing.Host;
import com.zalnenix.zz.testing.HostApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.AppModule;

/** The home tab: layout blocks from main.home, banners, menus and their actions, pull to refresh. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static HomeFragment home(MainTabActivity main) {
        HomeFragment home = AppRun.page(main, HomeFragment.class);
        // The 商城 menu is the sign that the menu blocks have been laid out with data.
        Host.waitFor(() -> menus(home, "商城") != null);
        return home;
    }

    /** The menu grid holding the menu with this title, or null. */
    private static RecyclerView menus(HomeFragment home, String title) {
        ViewGroup content = home.getView().findViewById(R.id.ll_content);
        for (int i = 0; i < content.getChildCount(); i++) {
            // A child with no RecyclerView, such as the banner, gives null and is skipped.
            RecyclerView grid = content.getChildAt(i).findViewById(R.id.recyclerView);
            if (grid != null && position(grid, title) >= 0) {
                return grid;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static int position(RecyclerView grid, String title) {
        // The cast assumes the grid's adapter is a BaseQuickAdapter over MenuDto.
        List<MenuDto> data = ((BaseQuickAdapter<MenuDto, ?>) grid.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (title.equals(data.get(i).title)) {
                return i;
            }
        }
        return -1;
    }

    private static void tapMenu(HomeFragment home, String title) {
        RecyclerView grid = menus(home, title);
        Host.tap(Host.row(grid, position(grid, title)));
    }

    private static Action action(Intent screen) {
        // Banner and menu taps pass their Action as a Serializable extra under this key.
        return (Action) screen.getSerializableExtra("extra_actiondomain");
    }

    @Test
    public void homeShowsBannersThatPageAndMenusThatOpenTheirScreens() {
        HomeFragment home = home(AppRun.login());
        ViewGroup content = home.getView().findViewById(R.id.ll_content);
        // The banner is taken as the first block under ll_content, with its ViewPager as its first
        // child.
        SimpleImageBanner banner = (SimpleImageBanner) content.getChildAt(0);
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(0, pages.getCurrentItem());
        // There are two banner items. After the scheduler advances by 5100, the pager has moved
        // from item 0 to item 1.
        Host.advance(5100);
        assertEquals(1, pages.getCurrentItem());
        // the pages are added in item order; a tap on the second reports position 1
        pages.getChildAt(1).performClick();
        assertEquals("product.shopping", action(Host.nextIntent()).rel);

        tapMenu(home, "意见反馈");
        assertEquals("feedback.list", action(Host.nextIntent()).rel);
    }

    @Test
    public void aMenuTapFollowsItsKindOfAction() {
        MainTabActivity main = AppRun.login();
        HomeFragment home = home(main);

        // A notice-kind menu shows a custom dialog with tv_message and a tv_got button that closes
        // it.
        tapMenu(home, "通知");
        Dialog notice = Host.dialog();
        assertEquals("本周六上午9:00-11:00系统维护，期间部分服务暂停。", Host.text(notice, R.id.tv_message));
        notice.findViewById(R.id.tv_got).performClick();
        assertFalse(notice.isShowing());

        tapMenu(home, "医疗");
        // 医疗 and 健康 each show a plain message dialog with its own text. Each dialog is dismissed
        // before the next menu tap.
        assertEquals("医疗服务暂未开放，敬请期待", Host.text(Host.dialog(), android.R.id.message));
        Host.dialog().dismiss();

        tapMenu(home, "健康");
        assertEquals("攻城狮正在激烈开发中，敬请期待", Host.text(Host.dialog(), android.R.id.message));
        Host.dialog().dismiss();

        // 个人中心 switches the main pager to item 3 instead of starting an activity, so no started
        // activity is queued.
        tapMenu(home, "个人中心");
        ViewPager tabs = main.findViewById(R.id.viewpager);
        Host.waitFor(() -> tabs.getCurrentItem() == 3);
        assertNull(org.robolectric.Shadows.shadowOf(main.getApplication()).getNextStartedActivity());
    }

    @Test
    public void pullToRefreshAsksAgainAndShowsAnUpdateTheAnswerCarries() {
        MainTabActivity main = AppRun.login();
        HomeFragment home = home(main);
        // Version 1.1.0 and its message are published on the stub server before the refresh, so
        // the refreshed answer carries them.
        AppModule.of(HostApplication.server()).publish("1.1.0", 0, "新版本上线");
        ((SwipeToLoadLayout) home.getView().findViewById(R.id.swipToLoadLayout)).setRefreshing(true);
        // Setting the layout to refreshing makes it reload. The update comes back as an
        // AlertDialog with the published text.
        Dialog update = Host.dialog();
        assertTrue(update instanceof AlertDialog);
        assertEquals("新版本上线", Host.text(update, android.R.id.message));
    }

    /** HomePresenter's parser: the block's "type" picks the class of layoutDetail; an unknown type leaves it empty. */
    @Test
    public void theLayoutParserPicksTheDetailClassByType() {
        // Built with the same type values as HomePresenter. "type" is read on the LayoutData
        // level, and its value chooses the BaseLayoutDetail subclass used for layoutDetail.
        MultiTypeJsonParser<BaseLayoutDetail> parser = new MultiTypeJsonParser.Builder<BaseLayoutDetail>()
                .registerTypeElementName("type")
                .registerTargetClass(BaseLayoutDetail.class)
                .registerTargetUpperLevelClass(LayoutData.class)
                .registerTypeElementValueWithClassType(HomePresenter.BANNER, BannerLayoutDetail.class)
                .registerTypeElementValueWithClassType(HomePresenter.CANDIDATE_MENU, MenuLayoutDetail.class)
                .build();
        LayoutData banner = parser.fromJson("{\"type\":\"banner\",\"layoutDetail\":{\"ratio\":2.0,\"list\":[{\"title\":\"a\"}]}}", LayoutData.class);
        assertEquals(2.0f, ((BannerLayoutDetail) banner.layoutDetail).ratio, 0);
        assertEquals(1, ((BannerLayoutDetail) banner.layoutDetail).list.size());
        // numbersInRow is 4.0 in the JSON and compares equal to the integer 4 once parsed.
        LayoutData menu = parser.fromJson("{\"type\":\"candidateMenu\",\"layoutDetail\":{\"numbersInRow\":4.0,\"list\":[]}}", LayoutData.class);
        assertEquals(4, ((MenuLayoutDetail) menu.layoutDetail).numbersInRow);
        // An unregistered type keeps its type string but leaves layoutDetail null.
        LayoutData unknown = parser.fromJson("{\"type\":\"video\",\"layoutDetail\":{\"x\":1}}", LayoutData.class);
        assertEquals("video", unknown.type);
        assertNull(unknown.layoutDetail);
        // Truncated JSON makes fromJson return null rather than throw.
        assertNull(parser.fromJson("{\"type\":", LayoutData.class));
    }
}
