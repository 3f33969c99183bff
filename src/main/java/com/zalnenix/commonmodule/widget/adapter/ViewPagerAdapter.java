/*
 * Pages a caller-supplied fragment list with FragmentPagerAdapter. setFragments removes the old
 * fragments before swapping the list, because FragmentPagerAdapter reuses a fragment it still
 * finds in the manager for that position instead of calling getItem.
 */
package com.zalnenix.commonmodule.widget.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mfragments;
    private FragmentManager fm;


    public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fm = fm;
        mfragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mfragments != null ? mfragments.get(position) : null;
    }

    @Override
    public int getCount() {
        return mfragments != null ? mfragments.size() : 0;
    }

    public void setFragments(List<Fragment> fragments) {
        // The removal runs synchronously before the new list is set, so the rebuild that
        // notifyDataSetChanged triggers finds no old fragment and takes each page from getItem.
        if (mfragments != null) {
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment f : mfragments) {
                ft.remove(f);
            }
            ft.commit();
            fm.executePendingTransactions();
        }
        mfragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes every page count as gone, so all pages are rebuilt after each change.
        return POSITION_NONE;
    }
}
