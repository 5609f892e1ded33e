/*
 * Feeds a ViewPager from a fixed list of fragments and a matching title array; position i selects
 * the i-th entry of each.
 */
package com.nd.sdp.android.gaming.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nd.sdp.android.gaming.base.BaseMvpFragment;

import java.util.List;

/**
 * The pages of the barrier tabs: one fragment and one title for each tab, in the same order.
 */
public class MyPagerAdapter extends FragmentPagerAdapter {

    private final List<BaseMvpFragment> mFragments;
    private final String[] mTitles;

    public MyPagerAdapter(FragmentManager fm, List<BaseMvpFragment> fragments, String[] titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the fragment manager does not already hold a
        // fragment for that position.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles array must be at least as long as the fragment list, or a later tab throws
        // ArrayIndexOutOfBoundsException.
        return mTitles[position];
    }
}
