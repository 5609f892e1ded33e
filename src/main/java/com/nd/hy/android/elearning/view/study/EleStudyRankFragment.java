/*
 * Hosts the study ranking screen: a header with a back button and a ViewPager of ranking pages
 * kept in step with a three-button RadioGroup. afterCreate binds the views, wires the listeners,
 * then configures and attaches the pager. Page positions 0, 1 and 2 map to the seven-day, month
 * and all buttons. Each listener updates the other control only when its value differs, so a
 * change doesn't bounce back and forth.
 */
package com.nd.hy.android.elearning.view.study;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.view.base.BaseEleFragment;

/**
 * @description 学习中心-学习排行榜
 */
public class EleStudyRankFragment extends BaseEleFragment {
    private SimpleHeader mHeader;
    private RadioGroup mRgStudyRank;
    private ViewPager mVpRank;
    private EleStudyRankPagerAdapter eleStudyRankPagerAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.ele_fragment_study_rank;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        initListener();
        setView();
    }

    private void initView() {
        mHeader = (SimpleHeader) findViewCall(R.id.ele_activity_study_rank_simple_header);
        mRgStudyRank = (RadioGroup) findViewCall(R.id.ele_rg_study_rank);
        mVpRank = (ViewPager) findViewCall(R.id.ele_vp_study_rank);
        // Pages are hosted through this fragment's child FragmentManager.
        eleStudyRankPagerAdapter = new EleStudyRankPagerAdapter(getChildFragmentManager());
    }

    private void initListener() {
        mHeader.bindLeftView(R.drawable.ele_header_btn_back_selector, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button closes the host activity, not just this fragment.
                getActivity().finish();
            }
        });
        mVpRank.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int rank) {
                int checkId = getCheckId(rank);
                if (mRgStudyRank.getCheckedRadioButtonId() != checkId) {
                    mRgStudyRank.check(checkId);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mRgStudyRank.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int position = getPosition(checkedId);
                if (position != mVpRank.getCurrentItem()) {
                    mVpRank.setCurrentItem(position);
                }
            }
        });

    }

    private void setView() {
        mHeader.setBackgroundResource(R.drawable.ele_include_toolbar_bg);
        mHeader.setPadding(20, 0, 20, 0);
        mHeader.setCenterText(getString(R.string.ele_study_rank_header_title));
        mHeader.getCenterView().setTextColor(getResources().getColor(R.color.ele_include_toolbar_title_color));
        // Sets the off-screen limit to the page count, so every page stays alive and switching
        // tabs doesn't rebuild them.
        mVpRank.setOffscreenPageLimit(eleStudyRankPagerAdapter.getCount());
        mVpRank.setAdapter(eleStudyRankPagerAdapter);
        // Initial selection. Its listener maps it to position 0, which is already the current
        // item, so the pager doesn't move.
        mRgStudyRank.check(R.id.ele_rb_study_rank_seven);

    }

    private int getCheckId(int position) {
        // Any position other than 0, 1 or 2 returns 0.
        int checkId = 0;
        switch (position) {
            case 0:
                checkId = R.id.ele_rb_study_rank_seven;
                break;
            case 1:
                checkId = R.id.ele_rb_study_rank_month;
                break;
            case 2:
                checkId = R.id.ele_rb_study_rank_all;
                break;
        }
        return checkId;
    }

    private int getPosition(int checkId) {
        // An unknown id falls back to position 0.
        int position = 0;
        if (checkId == R.id.ele_rb_study_rank_seven) {
            position = 0;
        } else if (checkId == R.id.ele_rb_study_rank_month) {
            position = 1;
        } else if (checkId == R.id.ele_rb_study_rank_all) {
            position = 2;
        }
        return position;
    }
}
