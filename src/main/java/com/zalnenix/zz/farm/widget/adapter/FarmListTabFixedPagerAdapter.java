/*
 * A pager adapter that shows one MallGoodsFragment per category, handing the category to the
 * fragment through its arguments under "extra_object", with the tab title taken from the category.
 * finishUpdate records the list the pager last showed. After setDataList and a data-change
 * notification, getItemPosition looks up each existing fragment's category in that recorded list
 * to find its old index. It then compares that index in the new list: the same object or the same
 * title keeps the page, and anything else is rebuilt.
 */
package com.zalnenix.zz.farm.widget.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zalnenix.zz.dto.farm.FarmCategoryDto;
import com.zalnenix.zz.mall.fragment.MallGoodsFragment;

import java.util.List;

/**
 * 商品分类 tab 的 ViewPager 适配器：每个分类一页商品列表（MallGoodsFragment，分类经 "extra_object" 传入），
 * tab 标题取分类名。
 */
public class FarmListTabFixedPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * getCount treats null as no pages, while getItem and getPageTitle read from the list
     * directly.
     */
    private List<FarmCategoryDto> dataList;
    /**
     * 页面当前显示的数据（上次 finishUpdate 时的列表），用来找出旧页面原来的位置
     */
    private List<FarmCategoryDto> shownList;

    public FarmListTabFixedPagerAdapter(FragmentManager fm, List<FarmCategoryDto> dataList) {
        super(fm);
        this.dataList = dataList;
    }

    /**
     * Only swaps the list; pages change after the pager is told the data changed.
     */
    public void setDataList(List<FarmCategoryDto> dataList) {
        this.dataList = dataList;
    }

    @Override
    public Fragment getItem(int position) {
        MallGoodsFragment fragment = MallGoodsFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_object", dataList.get(position));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return dataList.get(position).title;
    }

    /**
     * 新数据中同一位置仍是同一分类的页面保留，只换上新的商品；其余页面重建
     */
    @Override
    public int getItemPosition(Object object) {
        Fragment fragment = (Fragment) object;
        Bundle bundle = fragment.getArguments();
        FarmCategoryDto shown = (FarmCategoryDto) bundle.getSerializable("extra_object");
        // The old index comes from indexOf on the list that was shown, so it depends on
        // FarmCategoryDto's equals. With no list recorded yet, every page is rebuilt.
        int position = shownList == null ? -1 : shownList.indexOf(shown);
        // Example: shown [A, B], new list [A'] — B's old index 1 is not below the new count 1, so
        // B's page is removed.
        if (position < 0 || position >= getCount()) {
            return POSITION_NONE;
        }
        FarmCategoryDto category = dataList.get(position);
        if (category == shown) {
            return POSITION_UNCHANGED;
        }
        // Example: shown [A, B], new [A', C] with A' titled like A — B's page is rebuilt because C
        // has a different title, while A's page stays.
        if (!TextUtils.equals(category.title, shown.title)) {
            return POSITION_NONE;
        }
        // The new category goes into the arguments so a view created later reads it. A fragment
        // that already has a view is updated directly.
        bundle.putSerializable("extra_object", category);
        if (fragment.getView() != null) {
            ((MallGoodsFragment) fragment).updateData(category);
        }
        return POSITION_UNCHANGED;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
        // Recorded after the update completes, so the next lookup compares against what is on
        // screen now.
        shownList = dataList;
    }
}
