/*
 * Message screen with one tab per message category. The presenter fetches the categories after the
 * first visible load and passes them to setMsgCategory. On its first call, that method builds a
 * routed child fragment for each category and connects the ViewPager to the TabLayout. Later calls
 * keep the existing pages and only store the new list.
 */
package com.zalnenix.zz.app.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenix.basereslib.dataobject.Action;
import com.zalnenix.basereslib.utils.StatusBarUtil;
import com.zalnenix.commonmodule.app.base.BaseFragment;
import com.zalnenix.commonmodule.widget.MultiStatusLayout;
import com.zalnenix.commonmodule.widget.MyViewPager;
import com.zalnenix.commonmodule.widget.TemplateTitle;
import com.zalnenix.commonmodule.widget.adapter.TabViewPagerAdapter;
import com.zalnenix.zz.R;
import com.zalnenix.zz.app.contract.MsgCategoryContract;
import com.zalnenix.zz.app.model.MsgCategoryModel;
import com.zalnenix.zz.app.presenter.MsgCategoryPresenter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/msgcategory")
public class MsgCategoryFragment extends BaseFragment<MsgCategoryPresenter, MsgCategoryModel> implements MsgCategoryContract.View {

    @BindView(R.id.title)
    TemplateTitle title;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.viewpager)
    MyViewPager viewpager;
    @BindView(R.id.common_content_offset)
    RelativeLayout commonContentOffset;
    @BindView(R.id.multilayout)
    MultiStatusLayout multilayout; //包括头布局，主数据，多状态
    /**
     * Latest category list from the presenter, stored on every call.
     */
    private List<Action> categoryActions;
    /**
     * Tab titles, one added per category while the fragments are built.
     */
    private List<String> tabList = new ArrayList<>();
    private ArrayList<Fragment> fragments;
    private TabViewPagerAdapter mFragmentAdapter;


    public static MsgCategoryFragment newInstance() {
        return new MsgCategoryFragment();
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    /**
     * 重写父类方法
     * 沉浸式状态栏  默认为透明
     */
    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(getActivity(), 60, null);
    }

    @Override
    protected void lazyLoad() {
        // Same one-time load rule as the home screen: ready, visible and not yet loaded.
        if (isPrepared && isVisible && isFirstEnter) {
            isFirstEnter = false;
            mPresenter.getInitDataFromHttp(); //获取初始数据
        } else {
            return;
        }
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {

        setMultiStatusView(multilayout);

        // Marked ready before lazyLoad so the first load can start once the views exist.
        isPrepared = true;
        lazyLoad();
    }


    @Override
    protected void _onRefresh() {
    }

    @Override
    protected void _onLoadMore() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.app_fragment_message_category;
    }

    @Override
    protected boolean initEventBus() {
        return false;
    }

    @Override
    protected boolean intentData() {
        return true;
    }

    @Override
    public void responsePermission(boolean haspermission) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setMsgCategory(List<Action> allMsgCategories) {
        this.categoryActions = allMsgCategories;
        // The pager is built only once. Later calls do not rebuild tabs, even if the category list
        // has changed.
        if (mFragmentAdapter == null) {
            initFragment(allMsgCategories);
            mFragmentAdapter = new TabViewPagerAdapter(getChildFragmentManager(), fragments, tabList);
            viewpager.setSlideable(true);//允许左右滑动
            // Keeps every page alive, e.g. 3 categories means a limit of 3, so switching tabs
            // never destroys a child fragment.
            viewpager.setOffscreenPageLimit(fragments.size());
            viewpager.setAdapter(mFragmentAdapter);
            tabLayout.setupWithViewPager(viewpager);//此方法就是让tablayout和ViewPager联动
            viewpager.setCurrentItem(0);//设置初始为第0个fragment
            //tabLayout初始化一次，只需调用一次setOnTabSelectedListener即可
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    int position = tab.getPosition();
                    // The tab position indexes the fragments list, and the selected page's
                    // fragment is marked visible to the user.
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

    /**
     * 初始化Fragment
     *
     * @param actions
     */
    private void initFragment(List<Action> actions) {
        // Reuses the list object if it exists and clears it before filling.
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        fragments.clear();
        for (int i = 0; i < actions.size(); i++) {
            Action action = actions.get(i);
            tabList.add(action.text);
            // Builds the "/app/msg" page through the router, passing the category action as a
            // serializable extra. A null result is skipped and gets no page.
            Fragment fragment2 = (Fragment) ARouter.getInstance().build("/app/msg").withSerializable("extra_actiondomain", action).navigation(ct);
            if (fragment2 != null) {
                fragments.add(fragment2);
            }
        }
    }

}
