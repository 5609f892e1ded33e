/*
 * Supplies a ViewPager with two fixed fragment pages: an intro page, then a plan course tab page
 * built for the given plan id. The page list is built once in the constructor, getItem returns
 * pages by index, and titles come from each fragment's string resource, resolved through the
 * application context.
 */
package com.nd.hy.android.elearning.specialtycourse.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nd.hy.android.elearning.specialtycourse.view.base.BaseFragment;
import com.nd.hy.android.elearning.specialtycourse.view.main.EscPlanCourseTabFragment;
import com.nd.hy.android.elearning.specialtycourse.view.main.EscTabIntroFragment;
import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc : 专修课自主选修课和学习课程列表适配器
 */
public class EscPlanTabAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> mContainerFragments;

    public EscPlanTabAdapter(FragmentManager fm, String specPlanId) {
        super(fm);
        // 创建导航页面
        if (mContainerFragments == null) {
            mContainerFragments = new ArrayList<>();
        }
        mContainerFragments.clear();
        mContainerFragments.add(EscTabIntroFragment.newInstance());
        mContainerFragments.add(EscPlanCourseTabFragment.newInstance(specPlanId, true, false));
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
        // -2 is POSITION_NONE, so after notifyDataSetChanged the pager treats every existing page
        // as removed and adds it again instead of keeping it in place.
        return -2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return AppContextUtils.getContext().getString(mContainerFragments.get(position).getSubPageTitle());
    }
}
