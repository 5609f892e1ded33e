/*
 * Supplies a ViewPager's pages from a list of StudyTabItem. Each item gives a title string
 * resource and a fragment class, and getItem instantiates that class by reflection and attaches
 * the item's arguments. The list is kept by reference, so its size and order define the pages.
 */
package com.nd.hy.android.platform.course.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nd.hy.android.platform.course.view.common.StudyTabItem;

import java.util.List;

public class StudyTabPagerAdapter extends FragmentPagerAdapter {
    private List<StudyTabItem> mTabItems;
    private Context mContext;

    public StudyTabPagerAdapter(Context ctx, FragmentManager fm, List<StudyTabItem> items) {
        super(fm);
        mContext = ctx;
        this.mTabItems = items;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title resource id is resolved through the context that was passed to the
        // constructor.
        int resId = mTabItems.get(position).getTitleResId();
        return mContext.getString(resId);
    }


    @Override
    public Fragment getItem(int position) {
        Fragment f = null;
        StudyTabItem item = mTabItems.get(position);
        try {
            // newInstance needs an accessible no-argument constructor on the fragment class.
            // Arguments are attached only when the item actually has some.
            f = (Fragment)item.getFragmentClazz().newInstance();
            if (item.getArguments() != null) {
                f.setArguments(item.getArguments());
            }
        }
        catch (InstantiationException e) {
            e.printStackTrace();
        }
        catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return f;
    }

    @Override
    public int getCount() {
        return mTabItems.size();
    }
}
