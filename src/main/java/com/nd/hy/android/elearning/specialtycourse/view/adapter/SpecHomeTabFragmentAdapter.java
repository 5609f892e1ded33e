/*
 * Supplies a ViewPager with two fixed pages, an intro page and then a course catalog page, created
 * in that order in the constructor. getItem returns the stored fragments by index, and
 * getPageTitle resolves each fragment's title resource through the Context passed in.
 */
package com.nd.hy.android.elearning.specialtycourse.view.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nd.hy.android.elearning.specialtycourse.view.base.BaseFragment;
import com.nd.hy.android.elearning.specialtycourse.view.main.EscTabCourseCatalogFragment;
import com.nd.hy.android.elearning.specialtycourse.view.main.EscTabIntroFragment;
import com.nd.sdp.imapp.fix.ImAppFix;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc : 专修课首页适配器
 */
public class SpecHomeTabFragmentAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> mContainerFragments;
    private Context mCtx;

    public SpecHomeTabFragmentAdapter(Context ctx, FragmentManager fm) {
        super(fm);
        // The Context is kept only to resolve page titles.
        this.mCtx = ctx;
        // 创建导航页面
        if (mContainerFragments == null) {
            mContainerFragments = new ArrayList<>();
        }
        mContainerFragments.clear();
        mContainerFragments.add(EscTabIntroFragment.newInstance());
        mContainerFragments.add(EscTabCourseCatalogFragment.newInstance());
        if (Boolean.FALSE)
            System.out.println(ImAppFix.class);
    }


    @Override
    public Fragment getItem(int position) {
        return mContainerFragments.get(position);
    }

    @Override
    public int getCount() {
        return mContainerFragments == null ? 0 : mContainerFragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager drop and re-add every page on
        // notifyDataSetChanged rather than reuse the current ones.
        return -2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mCtx.getString(mContainerFragments.get(position).getSubPageTitle());
    }
}
