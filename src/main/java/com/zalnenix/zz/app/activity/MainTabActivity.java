/*
 * Hosts the main screen: a row of tabs over a pager of fragments, both built from the server's tab
 * list in loadUI. Tab views and pages are separate lists, because only some rels create a page;
 * tabPages turns a checked tab position into a page index for showFragment, and fragmentIndexs
 * lets switchTo find a tab by its rel. initUI starts the presenter and registers a notice
 * broadcast receiver that onDestroy unregisters. The activity also exits on a double back press
 * and shows the update dialog when the presenter reports one.
 */
package com.zalnenix.zz.app.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenix.basereslib.app.AppManager;
import com.zalnenix.basereslib.utils.KToast;
import com.zalnenix.basereslib.widget.OnNoDoubleClickListener;
import com.zalnenix.commonmodule.app.NotificationDialogBroadcastReceiver;
import com.zalnenix.commonmodule.app.base.BaseActivity;
import com.zalnenix.commonmodule.widget.MyViewPager;
import com.zalnenix.commonmodule.widget.adapter.ViewPagerAdapter;
import com.zalnenix.zz.R;
import com.zalnenix.zz.app.contract.MainTabsContract;
import com.zalnenix.zz.app.model.MainTabsModel;
import com.zalnenix.zz.app.presenter.MainTabsPresenter;
import com.zalnenix.zz.app.widget.TabRelativeLayout;
import com.zalnenix.zz.app.widget.TabsLinearLayout;
import com.zalnenix.zz.dto.app.UpdateDto;
import com.zalnenix.zz.dto.tabs.TabDto;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 功能：首页Tab
 */
@Route(path = "/app/main")
public class MainTabActivity extends BaseActivity<MainTabsPresenter, MainTabsModel> implements MainTabsContract.View {

    /**
     * Request code checked in onActivityResult; a result with any other code is ignored.
     */
    public static final int GET_UNKNOWN_APP_SOURCES = 12;
    @BindView(R.id.rl_bottom_button)
    RelativeLayout rlBottomButton;

    /**
     * Time of the last back press that showed the exit hint; zero means the first press always
     * shows the hint.
     */
    long exitTime = 0;
    @BindView(R.id.viewpager)
    MyViewPager viewpager;

    @BindView(R.id.tl_tabs)
    TabsLinearLayout tlTabs;

    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Maps a rel to its tab position, which is also its child index in tlTabs, because every dto
     * adds exactly one tab view.
     */
    private Map<String,Integer> fragmentIndexs = new ArrayMap<>();
    /**
     * Maps each tab position to its fragment index, or -1 when the tab has no page.
     */
    private List<Integer> tabPages = new ArrayList<>();

    private NotificationDialogBroadcastReceiver notificationDialogBroadcastReceiver;

    @Override
    protected boolean initEventBus() {
        return false;
    }

    @Override
    protected boolean intentData() {
        return true;
    }

    @Override
    protected void _onRefresh() {
    }

    @Override
    protected void _onLoadMore() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_main_tab;
    }

    @Override
    public void responsePermission(boolean isGranted) {

    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // The receiver is registered here, and onDestroy unregisters it; the two must stay paired,
        // or unregisterReceiver throws.
        mPresenter.start();
        mPresenter.finishSplash();
        registerNotificationBroadcastReceiver();
    }

    @Override
    protected void setStatusBar() {

    }

    /**
     * 注册系统公告广播接收者
     */
    private void registerNotificationBroadcastReceiver(){
        //注册广播接收者
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("custom.sysNotice");
        notificationDialogBroadcastReceiver = new NotificationDialogBroadcastReceiver();
        registerReceiver(notificationDialogBroadcastReceiver, intentFilter);
    }
    /**
     * 注销系统公告广播接收者
     */
    private void unregisterNotificationBroadcastReceiver(){
        unregisterReceiver(notificationDialogBroadcastReceiver);
    }

    @Override
    protected void initPresenter() {
        mPresenter.setVM(this,mModel);
    }

    /**
     * Rebuilds tabs and pages from the server's list. All four collections are cleared first so
     * calling this again does not duplicate anything.
     */
    @Override
    public void loadUI(List<TabDto> tabDtos) {
        fragments.clear();
        fragmentIndexs.clear();
        tabPages.clear();
        tlTabs.removeAllViews();
        for (TabDto dto : tabDtos){
            TabRelativeLayout tabRelativeLayout = new TabRelativeLayout(ct);
            tabRelativeLayout.setOnClickListener(new OnNoDoubleClickListener(300) {
                @Override
                public void onNoDoubleClick(View v) {
                    if(v instanceof TabRelativeLayout){
                        ((TabRelativeLayout) v).setChecked(true);
                    }
                }
            });
            // Zero width with weight 1 gives every tab an equal share of the row.
            tabRelativeLayout.setLayoutParams(new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT,1));
            tabRelativeLayout.setGravity(Gravity.CENTER);
            tabRelativeLayout.setCheckBoxText(dto.title);
            tabRelativeLayout.setCheckBoxTextSize(12);
            tabRelativeLayout.setCheckBoxTextColor(R.drawable.app_checkbox_color_tabs);
            // Only these four rels create a fragment. Any other rel still adds a tab view but no
            // page, so tabPages records which page, if any, each tab position shows.
            int pageCount = fragments.size();
            switch (dto.action.rel){
                case "main.home":
                    // indexOf finds the first dto equal to this one, which is its tab position
                    // while the list holds no equal entries.
                    fragmentIndexs.put(dto.action.rel,tabDtos.indexOf(dto));
                    tabRelativeLayout.setCheckBoxDrawableTop(R.drawable.app_checkbox_tabs_home);
                    fragments.add((Fragment) ARouter.getInstance().build("/app/home")
                            .withSerializable("extra_actiondomain",dto.action)
                            .navigation(ct));
                    break;
                case "main.shopcart":
                    fragmentIndexs.put(dto.action.rel,tabDtos.indexOf(dto));
                    tabRelativeLayout.setCheckBoxDrawableTop(R.drawable.app_checkbox_tabs_shopcart);
                    fragments.add((Fragment) ARouter.getInstance().build("/shopcart/shopcartfragment")
                            .withBoolean("extra_flag",false)
                            .withSerializable("extra_actiondomain",dto.action)
                            .navigation(ct));
                    break;
                case "profile.userCenter":
                    fragmentIndexs.put(dto.action.rel,tabDtos.indexOf(dto));
                    tabRelativeLayout.setCheckBoxDrawableTop(R.drawable.app_checkbox_tabs_profile);
                    fragments.add((Fragment) ARouter.getInstance().build("/app/profile")
                            .withSerializable("extra_actiondomain",dto.action)
                            .navigation(ct));
                    break;
                case "main.message":
                    fragmentIndexs.put(dto.action.rel,tabDtos.indexOf(dto));
                    tabRelativeLayout.setCheckBoxDrawableTop(R.drawable.app_checkbox_tabs_msg);
                    fragments.add((Fragment) ARouter.getInstance().build("/app/msgcategory")
                            .withSerializable("extra_actiondomain",dto.action)
                            .navigation(ct));
                    break;
                default:
                    break;
            }
            // Records the new page's index only when this dto added a fragment. For tabs home,
            // unknown, profile this yields [0, -1, 1], so checking the third tab shows page 1.
            tabPages.add(fragments.size() > pageCount ? pageCount : -1);
            tlTabs.addView(tabRelativeLayout);
        }
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

            }
        });

        // The checked tab's position is mapped to its page index; showFragment ignores
        // positions outside the fragment list.
        tlTabs.setOnCheckedChangeListener((rlLayout, position) ->
                showFragment(position >= 0 && position < tabPages.size() ? tabPages.get(position) : -1));
        // With the limit equal to the page count, every page stays loaded when the user switches
        // tabs.
        viewpager.setOffscreenPageLimit(fragments.size());
        viewpager.setSlideable(false);
        viewpager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragments));
        // Checks the home tab when one exists; with no home rel nothing is checked.
        switchTo("main.home");
    }

    private void showFragment(int index){
        if(index<0||index>=fragments.size()){
            return;
        }
        viewpager.setCurrentItem(index,false);
    }

    public void switchTo(String rel){
        Integer index = fragmentIndexs.get(rel);
        // The bounds check keeps getChildAt from returning null for a stale position.
        if(index != null && tlTabs.getChildCount()>index){
            View child = tlTabs.getChildAt(index);
            if(child instanceof TabRelativeLayout){
                ((TabRelativeLayout)child).setChecked(true);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A second back press within 2000 ms exits: a press at 1500 ms after the hint exits, while
        // one at 2500 ms only shows the hint again and resets the time.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                KToast.info("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                // All activities are finished before the default back handling runs; true is
                // returned either way, so the key counts as consumed.
                AppManager.getAppManager().finishAllActivity();
                super.onKeyDown(keyCode, event);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private AlertDialog updateDialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (GET_UNKNOWN_APP_SOURCES == requestCode) {
            // Runs when the user comes back from the screen opened with this request code, so the
            // presenter can check the install permission again.
            mPresenter.checkIsAndroidOWithTips();
        }
    }

    @Override
    public void showUpdateDialog(UpdateDto dto) {
        // The info is saved before the null check, so a null dto is passed on as well.
        mPresenter.saveUpdateInfo(dto);
        if(dto==null){
            return;
        }
        // An update dialog that is already showing is kept, so the dialog is never shown twice.
        if (updateDialog!=null && updateDialog.isShowing()){
                return;
        }
        String cancelStr = "";
        // With forceUpdate 1 the cancel text stays empty and the dialog shows no negative button;
        // together with setCancelable(false) the user cannot dismiss it.
        if(dto.forceUpdate != 1){
            cancelStr = "暂不更新";
        }
        updateDialog = new AlertDialog.Builder(ct)
                .setCancelable(false)
                .setTitle("更新提示")
                .setMessage(dto.msg)
                .setNeutralButton("网页更新", (dialog, which) -> mPresenter.updateAppInWeb(dto))
                .setNegativeButton(cancelStr, (dialog, which) -> {
                    // The check is repeated here, so a forced update never closes through this
                    // button.
                    if(dto.forceUpdate != 1) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("立即更新", (dialog, which) ->
                        mPresenter.checkIsAndroidOWithDownload(dto.forceUpdate == 1,dto.downloadUrl))
                .show();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the base class tears down, matching the register call in initUI.
        unregisterNotificationBroadcastReceiver();
        super.onDestroy();
    }
}
