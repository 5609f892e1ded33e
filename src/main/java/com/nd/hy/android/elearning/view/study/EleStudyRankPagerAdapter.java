/*
 * Supplies one rank list page per period key, in the order seven, month, all; the position indexes
 * RANK_TYPES directly, so getCount must stay equal to the array length.
 */
package com.nd.hy.android.elearning.view.study;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The pages of the study rank: the last seven days, the last month, all time.
 */
public class EleStudyRankPagerAdapter extends FragmentPagerAdapter {

    private static final String[] RANK_TYPES = {"seven", "month", "all"};

    public EleStudyRankPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return EleStudyRankListFragment.newInstance(RANK_TYPES[position]);
    }

    @Override
    public int getCount() {
        return RANK_TYPES.length;
    }
}
