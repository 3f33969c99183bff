/*
 * Order list screen, opened by the route path /mall/order/list, that shows one tab and one pager
 * page per order category. initUI subscribes to a refresh event and asks the presenter for initial
 * data. When setOrderCategories receives the categories, it builds the page fragments through
 * ARouter once and wires the TabLayout to the pager. showCompensation can put up a dialog that
 * cannot be dismissed, whose buttons either hand an action back to the presenter or close the
 * screen. The presenter and model are linked in initPresenter via setVM.
 */
package com.zalnenix.zz.mall.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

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
import com.zalnenix.zz.dto.shopcart.CompensationDto;
import com.zalnenix.zz.mall.contract.MallOrderContract;
import com.zalnenix.zz.mall.model.MallOrderModel;
import com.zalnenix.zz.mall.presenter.MallOrderPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城--订单列表页面
 */
@Route(path = "/mall/order/list")
public class MallOrderActivity extends BaseActivity<MallOrderPresenter, MallOrderModel> implements MallOrderContract.View {

    @BindView(R.id.title)
    TemplateTitle title;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    MyViewPager viewpager;

    @BindView(R.id.multilayout)
    MultiStatusLayout multilayout;
    /**
     * Created on the first setOrderCategories call. Once it is non-null, the tabs count as built,
     * so later calls only replace orderCategories.
     */
    private TabViewPagerAdapter mFragmentAdapter;

    /**
     * Tab titles, one per category text, in category order; initFragment fills it.
     */
    private List<String> tabList = new ArrayList<>();
    private List<Action> orderCategories;
    private List<Fragment> fragments;

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // Stores the payload of a refresh_mall_order event in needRefresh. A payload that is not a
        // Boolean would throw ClassCastException at the cast.
        mRxManager.on("refresh_mall_order", it -> {
            needRefresh = (Boolean) it;
        });
        setMultiStatusView(multilayout);
        mPresenter.getInitDataFromHttp();
    }

    @Override
    protected boolean initEventBus() {
        return false;
    }

    @Override
    protected void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void _onRefresh() {

    }

    @Override
    protected void _onLoadMore() {

    }

    @Override
    public void refresh() {
        super.refresh();
        // Besides the base refresh, asks the presenter to reload its data.
        mPresenter.refresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shopcart_activity_my_order;
    }

    @Override
    protected boolean intentData() {
        return true;
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 60, null);
    }

    @Override
    public void setTitleText(String text) {
        title.setTitleText(text);
    }

    @Override
    public void responsePermission(boolean agreed) {

    }

    /**
     * Builds one list fragment per category by routing to /mall/order/listFragment, with the
     * category Action passed as the serializable extra extra_actiondomain. A route that yields
     * null adds no fragment.
     */
    private void initFragment(List<Action> orderCategories) {
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        fragments.clear();
        for (Action action : orderCategories) {
            tabList.add(action.text);
            Fragment fragment = (Fragment) ARouter.getInstance()
                    .build("/mall/order/listFragment")
                    .withSerializable("extra_actiondomain", action)
                    .navigation(ct);
            if (fragment != null) {
                fragments.add(fragment);
            }
        }
    }

    @Override
    public void setOrderCategories(List<Action> orderCategories) {
        this.orderCategories = orderCategories;

        // Tabs are built only on the first call. For example, categories A, B and C give three
        // pages and an offscreen limit of 3, so every page stays alive, and the first page is
        // selected.
        if (mFragmentAdapter == null) {
            initFragment(this.orderCategories);
            mFragmentAdapter = new TabViewPagerAdapter(getSupportFragmentManager(), fragments, tabList);
            viewpager.setSlideable(true);
            viewpager.setOffscreenPageLimit(fragments.size());
            viewpager.setAdapter(mFragmentAdapter);
            tabLayout.setupWithViewPager(viewpager);
            viewpager.setCurrentItem(0);
            // Because all pages stay alive, selection is signalled to the fragment by setting its
            // user-visible hint. The tab position indexes straight into fragments.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    int position = tab.getPosition();
                    Fragment fragment = fragments.get(position);
                    fragment.setUserVisibleHint(true);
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

    @Override
    public void showCompensation(CompensationDto compensationDto) {
        // A null compensation shows nothing. The dialog cannot be cancelled, so the user must
        // choose between 去查看 (view), which hands the action to the presenter's navToPay, and 返回
        // (back), which finishes this screen.
        if (compensationDto != null) {
            new AlertDialog.Builder(ct)
                    .setTitle(compensationDto.title)
                    .setMessage(compensationDto.message)
                    .setCancelable(false)
                    .setPositiveButton("去查看", (d, v) -> {
                        mPresenter.navToPay(compensationDto.action);
                    })
                    .setNegativeButton("返回", (d, v) -> {
                        finish();
                    })
                    .create()
                    .show();
        }
    }
}
