/*
 * Serves a list of tab fragments to a ViewPager, taking each page's title and id from the
 * fragment's getSubPageTitle string resource. setData swaps the list; getItemPosition then reports
 * fragments no longer present as POSITION_NONE, so the pager drops them, and the rest at their new
 * index.
 */
package com.nd.hy.android.elearning.view.job.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nd.hy.android.elearning.view.study.BaseStudyTabFragment;

import java.util.List;

/**
 * The pages of a tabbed screen, each titled by its fragment.
 */
public class EleJobintroViewPagerAdapter extends FragmentPagerAdapter {

    private final Context mContext;
    private List<? extends BaseStudyTabFragment> mFragments;

    public EleJobintroViewPagerAdapter(Context context, FragmentManager fm, List<? extends BaseStudyTabFragment> fragments) {
        super(fm);
        mContext = context;
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    /** A page's id is its title, so a page keeps its fragment when pages are inserted before it. */
    @Override
    public long getItemId(int position) {
        return mFragments.get(position).getSubPageTitle();
    }

    /** Changes the pages (the owner then calls notifyDataSetChanged). */
    public void setData(List<? extends BaseStudyTabFragment> fragments) {
        mFragments = fragments;
    }

    @Override
    public int getItemPosition(Object object) {
        // Fragment equality is identity, so only the very same fragment object is found; one moved
        // from index 2 to 0 reports 0.
        int index = mFragments.indexOf(object);
        return index == -1 ? POSITION_NONE : index;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // getSubPageTitle has to return a string resource id, since it is used both here and as
        // the page id.
        return mContext.getString(mFragments.get(position).getSubPageTitle());
    }
}
