/*
 * Builds one TextView tab per pager page in a horizontally scrolling row and colors the current
 * page's tab differently. setViewPager must come first. It stores the pager and adds a page
 * listener that recolors the tabs on selection and forwards every event to an optional delegate.
 * Then it builds the tabs. notifyDataSetChanged rebuilds all tabs from the adapter and has to be
 * called again whenever the pages change.
 */
package com.nd.hy.android.elearning.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hy.android.elearning.R;

/**
 * A row of tabs, one per page of a view pager (its page titles); tapping a tab shows its page and
 * the tab of the page shown is marked.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * The single child a HorizontalScrollView allows. Its children are the tabs in page order, so
     * a child's index equals its page position.
     */
    private final LinearLayout mTabs;
    private ViewPager mPager;
    /**
     * Read on every page event, so it can be set before or after setViewPager.
     */
    private ViewPager.OnPageChangeListener mDelegate;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mTabs = new LinearLayout(context);
        addView(mTabs);
    }

    public void setViewPager(ViewPager pager) {
        mPager = pager;
        // The listener is added, not set, so other listeners on the pager keep working.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mDelegate != null) {
                    mDelegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                markSelected(position);
                if (mDelegate != null) {
                    mDelegate.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mDelegate != null) {
                    mDelegate.onPageScrollStateChanged(state);
                }
            }
        });
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mDelegate = listener;
    }

    /** Makes the tabs again from the pager's pages. */
    public void notifyDataSetChanged() {
        mTabs.removeAllViews();
        int padding = getResources().getDimensionPixelSize(R.dimen.ele_tab_padding);
        // Needs setViewPager to have run with a pager that already has an adapter.
        for (int i = 0; i < mPager.getAdapter().getCount(); i++) {
            // This final copy of i lets each tab's click open its own page.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(mPager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPager.setCurrentItem(position);
                }
            });
            mTabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Colors the tab of the page that is already current, because no page-selected event comes
        // for it.
        markSelected(mPager.getCurrentItem());
    }

    private void markSelected(int position) {
        // Example: with three tabs and position 1, tab 1 gets ele_color_7 and tabs 0 and 2 get
        // ele_color_1.
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            ((TextView) mTabs.getChildAt(i)).setTextColor(getResources().getColor(
                    i == position ? R.color.ele_color_7 : R.color.ele_color_1));
        }
    }
}
