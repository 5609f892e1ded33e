/*
 * Hosts the three question-and-answer tabs (mine, all, common questions) in a ViewPager joined to
 * a TabLayout and keeps every page alive. The views exist only after initView runs from
 * afterCreate, and the state callbacks depend on them. The selected tab index is saved and
 * restored across recreation. The header back button closes the screen, and the filter button
 * posts a bus event instead of filtering anything here.
 */
package com.nd.hy.android.elearning.view.qa;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.view.base.BaseEleActivity;
import com.nd.hy.android.elearning.view.qa.adapter.EleQAFragmentPagerAdapter;

/**
 *  在线答疑-答疑首页
 */
public class EleQAActivity extends BaseEleActivity {

    /** 日志标签 */
    public static final String TAG = EleQAActivity.class.getSimpleName(); ;

    /** 视图元素 */
    private EleQAFragmentPagerAdapter pagerAdapter;
    /**
     * Assigned in initView, so the save and restore callbacks must not run before afterCreate.
     */
    private ViewPager viewPager;
    private TabLayout tabs;
    private ImageView backButton;
    private ImageView filterButton;

    /** 查询条件类型 我的提问 */
    public static final int ELE_QA_TYPE_MY_QA = 1;
    /** 查询条件类型 全部提问 */
    public static final int ELE_QA_TYPE_ALL_QA = 3;
    /** 查询条件类型 常见问题 */
    public static final int ELE_QA_TYPE_FAQ = 2;


    /**
     * initData does nothing yet, so initView does all the setup.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        /** 初始化 */
        initData();
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_activity_home;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The selected tab index is stored under "stayed_page" and read back in
        // onRestoreInstanceState.
        super.onSaveInstanceState(outState);
        /** 保存当前停留tab页位置 */
        outState.putInt("stayed_page", tabs.getSelectedTabPosition());
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // If the bundle has no "stayed_page" entry, getInt returns 0 and the first tab opens.
        super.onRestoreInstanceState(savedInstanceState);
        /** 初始化时跳转到保存的tab页 */
        viewPager.setCurrentItem(savedInstanceState.getInt("stayed_page"));
    }

    private void initData() {

    }

    private void initView() {
        // The title order sets the tab order: mine, all, then common questions.
        String[] tabTitle = new String[]{
                getResources().getString(R.string.ele_study_qa_mine),
                getResources().getString(R.string.ele_study_qa_all),
                getResources().getString(R.string.ele_study_qa_faq)
        };

        FragmentManager fm = getSupportFragmentManager();
        pagerAdapter = new EleQAFragmentPagerAdapter(fm, tabTitle);
        viewPager = (ViewPager) findViewCall(R.id.ele_qa_pages);
        viewPager.setAdapter(pagerAdapter);

        /** Tabs */
        tabs = (TabLayout) findViewCall(R.id.ele_qa_tabs);
        tabs.setupWithViewPager(viewPager);
        // The limit equals the page count, which is three here, so no tab fragment is destroyed
        // while swiping and each one keeps its list and loader.
        viewPager.setOffscreenPageLimit(viewPager.getAdapter().getCount());

        backButton = (ImageView)findViewCall(R.id.ele_qa_header_backbutton_iv);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /** 返回 */
                finish();
            }
        });

        filterButton = (ImageView)findViewCall(R.id.ele_qa_header_filter_button_iv);
        // The click only posts the "DoFilter" event name and keeps no filter state in this
        // activity.
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /** 筛选 */
                EventBus.postEvent("DoFilter");
            }
        });
    }

}
