/*
 * Shows vehicle orders as tabs, one list fragment per order category. initPresenter binds the
 * presenter to this view and the model. initUI registers for refresh events and starts the first
 * data request. setTitleText and setOrderCategories are the view callbacks the presenter can use.
 * The first setOrderCategories call builds fragments through the router, attaches a tab pager
 * adapter over the fragment and title lists, and links the tab bar to the pager. Later calls only
 * store the new list.
 */
package com.zalnenix.zz.vehicle.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.utils.StatusBarUtil;
import com.zalnenix.commonmodule.app.base.BaseActivity;
import com.zalnenix.commonmodule.widget.MultiStatusLayout;
import com.zalnenix.commonmodule.widget.MyViewPager;
import com.zalnenix.commonmodule.widget.TemplateTitle;
import com.zalnenix.commonmodule.widget.adapter.TabViewPagerAdapter;
import com.zalnenix.zz.R;
import com.zalnenix.zz.vehicle.contract.VehicleOrderContract;
import com.zalnenix.zz.vehicle.model.VehicleOrderModel;
import com.zalnenix.zz.vehicle.presenter.VehicleOrderPresenter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/vehicle/order")
public class VehicleOrderActivity extends BaseActivity<VehicleOrderPresenter, VehicleOrderModel> implements VehicleOrderContract.View {
    @Override
    protected void initUI(Bundle savedInstanceState) {
        // needRefresh is inherited from the base class. This listener only records the flag posted
        // with "refresh_vehicle_order", which the refund screen sends with true after a successful
        // refund.
        mRxManager.on("refresh_vehicle_order", (Boolean needRefresh) -> this.needRefresh = needRefresh);
        setMultiStatusView(multilayout);
        // Runs after the status layout is registered with the base class, so the request starts
        // with that view already in place.
        mPresenter.getInitDataFromHttp();

    }
    @Override
    protected void initPresenter() {
        mPresenter.setVM(this,mModel);
    }

    @Override
    protected void _onRefresh() {

    }

    @Override
    protected void _onLoadMore() {

    }

    @Override
    protected boolean initEventBus() {
        return false;
    }


    @Override
    protected boolean intentData() {
        // Returning true lets setup continue; this screen reads no intent extras.
        return true;
    }
    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 60,null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.vehicle_activity_order;
    }


    @BindView(R.id.title)
    TemplateTitle title;

    /**
     * Tab titles, filled by initFragment and handed to the adapter along with fragments.
     */
    private List<String> tabList = new ArrayList<>();
    @Override
    public void refresh() {
        super.refresh();
        // The base class handles its part first, then the presenter reloads.
        mPresenter.refresh();
    }

    @Override
    public void setTitleText(String name) {
        title.setTitleText(name);
    }
    private List<Fragment> fragments;
    @Override
    public void responsePermission(boolean isGranted) {

    }

    /**
     * Each category adds one tab title. It also adds one fragment when the router resolves
     * "/vehicle/orderlistfragment", and that fragment receives the category under
     * "extra_actiondomain". fragments is cleared on each call, but tabList is not.
     */
    private void initFragment(List<Action> orderCategories) {
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        fragments.clear();
        for(Action action : orderCategories){
            tabList.add(action.text);
            Fragment fragment = (Fragment)ARouter.getInstance().build("/vehicle/orderlistfragment")
                    .withSerializable("extra_actiondomain", action)
                    .navigation(ct);
            if(fragment != null){
                fragments.add(fragment);
            }
        }
    }
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    MyViewPager viewpager;
    @BindView(R.id.multilayout)
    MultiStatusLayout multilayout;
    private TabViewPagerAdapter mFragmentAdapter;
private List<Action> orderCategories;
    @Override
    public void setOrderCategories(List<Action> orderCategories) {
        this.orderCategories = orderCategories;
        // The adapter is built only on the first call. A later category list is stored in
        // orderCategories but does not rebuild the tabs.
        if(mFragmentAdapter == null){
            initFragment(this.orderCategories);
            mFragmentAdapter = new TabViewPagerAdapter(getSupportFragmentManager(),fragments,tabList);
            //设置是否滑动
            viewpager.setSlideable(true);
            // The offscreen limit equals the page count, so every page stays alive while switching
            // tabs. For example, 3 categories give a limit of 3, which keeps all pages loaded.
            viewpager.setOffscreenPageLimit(fragments.size());
            viewpager.setAdapter(mFragmentAdapter);// 给ViewPager设置适配器
            tabLayout.setupWithViewPager(viewpager);// 将TabLayout和ViewPager关联起来。
            viewpager.setCurrentItem(0);
            //选中标签时将对应的Fragment标记为可见
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

                @Override
                public void onTabSelected(TabLayout.Tab tab) {

                    int position = tab.getPosition();

                    // The tab position indexes fragments directly, so this relies on fragments
                    // matching the tabs position by position.
                    fragments.get(position).setUserVisibleHint(true);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
    }
}
