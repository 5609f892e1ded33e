/*
 * Shows three sample list screens as swipeable pages under a tab bar. After the base class runs
 * afterCreate, initView looks up the tab layout and pager, attaches an adapter built on the child
 * fragment manager, and links the tabs to the pager. The tab labels then come from the adapter's
 * page titles. The adapter builds a new list fragment for each position, mapping 0, 1 and 2 to
 * Period, Ability and PK.
 */
package com.nd.ele.android.exp.main.sample;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.ele.android.exp.main.R;
import com.nd.ele.android.exp.main.base.MainBaseFragment;
import com.nd.ele.android.exp.period.vp.sample.AbilitySampleListFragment;
import com.nd.ele.android.exp.period.vp.sample.PeriodSampleListFragment;
import com.nd.ele.android.exp.pk.vp.sample.PkSampleListFragment;

public class MainSampleListContainerFragment extends MainBaseFragment {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_main_sample_fragment_list_container;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        mTabLayout = findView(R.id.tl_tab);
        mViewPager = findView(R.id.vp_list);
        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than to the hosting activity's.
        ContainerPagerAdapter adapter = new ContainerPagerAdapter(this.getChildFragmentManager());
        mViewPager.setAdapter(adapter);
        // With only three pages, a limit of 2 keeps all of them created from any position, so
        // switching tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(2);
        // This must follow setAdapter, because the tabs are built from the adapter's count and
        // titles.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * FragmentStatePagerAdapter may destroy page fragments and later ask for them again, so
     * getItem must return a new instance on every call.
     */
    private class ContainerPagerAdapter extends FragmentStatePagerAdapter {

        ContainerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            BaseCoreFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new PeriodSampleListFragment();
                    break;
                case 1:
                    fragment = new AbilitySampleListFragment();
                    break;
                case 2:
                    fragment = new PkSampleListFragment();
                    break;
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // This count must match the positions handled in getItem and getPageTitle.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            CharSequence title = null;
            switch (position) {
                case 0:
                    title = "Period";
                    break;
                case 1:
                    title = "Ability";
                    break;
                case 2:
                    title = "PK";
                    break;
                default:
                    break;
            }
            return title;
        }
    }
}
