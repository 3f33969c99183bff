/*
 * Pages a caller-supplied fragment list with FragmentStatePagerAdapter and shows a title per page
 * from a parallel list. Because getItemPosition always returns POSITION_NONE, each
 * notifyDataSetChanged drops every page and builds it again from the current list. setFragments
 * swaps the list and then removes the old fragments from the manager.
 */
package com.zalnenix.commonmodule.widget.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import java.util.List;

/**
 * TabViewPagerAdapter 带table Adapter
 */
public class TabViewPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> mfragments;
    private FragmentManager fm;
    private List<String> mTitles;


    /**
     * Both lists are kept by reference, not copied. titles must not be null, because getPageTitle
     * calls size on it.
     */
    public TabViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fm = fm;
        mfragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mfragments != null ? mfragments.get(position) : null;
    }

    @Override
    public int getCount() {
        // A null fragment list gives zero pages, so getItem is not asked for a position.
        return mfragments != null ? mfragments.size() : 0;
    }

    public void setFragments(List<Fragment> fragments) {
        // Rebuilds pages from the new list first, so the adapter handles the old fragments while
        // they are still added, then removes the old fragments and runs the transaction at once.
        List<Fragment> oldFragments = mfragments;
        mfragments = fragments;
        notifyDataSetChanged();
        if (oldFragments != null) {
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment f : oldFragments) {
                ft.remove(f);
            }
            ft.commit();
            fm.executePendingTransactions();
        }
    }

    @Override
    public Fragment instantiateItem(ViewGroup container, int position) {
        return (Fragment) super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions past the end of the title list get an empty title; for example, with 3
        // fragments and 2 titles, position 2 shows "".
        return position >= mTitles.size() ? "" : mTitles.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Marking every page as gone makes the pager rebuild all pages from the list after each
        // change.
        return POSITION_NONE;
    }

    public interface ItemTab {
        String getTitle();
    }
}
