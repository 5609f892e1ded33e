/*
 * Supplies the three pages of the Q&A home to a view pager, with one title per page taken from the
 * given array. getCount follows the array, so the titles decide how many pages exist, while
 * getItem chooses each page's content by its position alone.
 */
package com.nd.hy.android.elearning.view.qa.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nd.hy.android.elearning.view.qa.EleQAActivity;
import com.nd.hy.android.elearning.view.qa.EleQAAllFragment;
import com.nd.hy.android.elearning.view.qa.EleQAListFragment;

/**
 * The Q&A home's pages, in the order of their titles: my questions, all questions, FAQ.
 */
public class EleQAFragmentPagerAdapter extends FragmentPagerAdapter {

    private final String[] mTitles;

    public EleQAFragmentPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 is the own-questions list, 1 is the all-questions page, and every other
        // position is the FAQ list.
        switch (position) {
            case 0:
                return EleQAListFragment.newInstance(EleQAActivity.ELE_QA_TYPE_MY_QA);
            case 1:
                return EleQAAllFragment.newInstance();
            default:
                return EleQAListFragment.newInstance(EleQAActivity.ELE_QA_TYPE_FAQ);
        }
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
