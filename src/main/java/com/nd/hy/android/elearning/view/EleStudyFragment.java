/*
 * Builds a tab strip and ViewPager of channel fragments from a list of study type items. A loader
 * created with this fragment as its listener delivers that list to onUpdate. The two network
 * requests ignore their results and only report errors here. onUpdate puts a recommend item first,
 * compares the list with the one shown, and on any difference rebuilds the page list, reusing one
 * cached fragment per type. studyTypelist (titles) and fraList (pages) are shared with
 * ChannelPagerAdapter and must stay index-aligned. A "swapTabFragment" bus event can replace the
 * page for one channel and switch to it.
 */
package com.nd.hy.android.elearning.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.depend.ElearningDataModule;
import com.nd.hy.android.elearning.data.manager.BaseEleDataManager;
import com.nd.hy.android.elearning.data.model.AreaInfoVersionResult;
import com.nd.hy.android.elearning.data.model.ProjectStudyTypes;
import com.nd.hy.android.elearning.data.model.StudyTypeItem;
import com.nd.hy.android.elearning.data.provider.EleLoaderFactory;
import com.nd.hy.android.elearning.util.UmengAnalyticsUtils;
import com.nd.hy.android.elearning.view.base.BaseEleFragment;
import com.nd.hy.android.elearning.view.common.CommonStateView;
import com.nd.hy.android.elearning.view.course.CourseSearchFragment;
import com.nd.hy.android.elearning.view.job.EleJobListFragment;
import com.nd.hy.android.elearning.view.recommend.view.EleRecommendFragment;
import com.nd.hy.android.elearning.view.train.TrainSearchFragment;
import com.nd.hy.android.elearning.widget.PagerSlidingTabStrip;
import com.nd.hy.android.hermes.frame.loader.IUpdateListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;

public class EleStudyFragment extends BaseEleFragment implements IUpdateListener<List<StudyTypeItem>> {
    public final static String TAG = EleStudyFragment.class.getSimpleName();

    private PagerSlidingTabStrip mTabStrip;
    private ViewPager mFragmentViewPager;
    private ChannelPagerAdapter mAdapter;
    private CommonStateView mStateView;

    /**
     * Static, so every instance of this fragment uses the same loader id.
     */
    private static final int LOAD_ID_MAIN_TAB = genLoaderId();
    /**
     * Cache keyed by type string, so rebuilding the tab list reuses the existing fragment for a
     * type instead of creating a new one.
     */
    private HashMap<String, BaseEleFragment> channelFragments = new HashMap<>();
    /**
     * Pages served by the adapter; entry i belongs to studyTypelist entry i.
     */
    private List<BaseEleFragment> fraList = new ArrayList<>();
    /**
     * Stays empty until the first non-empty update, which is what the request error handler checks
     * before showing the failure view.
     */
    private List<StudyTypeItem> studyTypelist = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.ele_fragment_study;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        initMainShow();
    }

    private void initView() {
        mTabStrip = (PagerSlidingTabStrip) findViewCall(R.id.ele_tabs_channell);
        mFragmentViewPager = (ViewPager) findViewCall(R.id.ele_vp_channel);
        mStateView = (CommonStateView) findViewCall(R.id.ele_view_state);
        mStateView.setLodingFailClickString();
        // Tapping the state view, for example after a failure, repeats the study type request.
        mStateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestProjectStudyTypesData();
            }
        });

    }

    private void initTabView(List<StudyTypeItem> list) {
        mAdapter = new ChannelPagerAdapter(getChildFragmentManager());
        mFragmentViewPager.setAdapter(mAdapter);
        // Keeps every page alive, but the limit is set only here, from the first list, and is not
        // raised when later updates bring more tabs.
        mFragmentViewPager.setOffscreenPageLimit(list.size());

        mTabStrip.setViewPager(mFragmentViewPager);
        mTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

                mFragmentViewPager.setCurrentItem(i);

                // Maps the selected tab's type to an analytics label; a type outside the four
                // known ones yields an empty string.
                String channelStr = getZhChannelName(studyTypelist.get(i).getType());

                UmengAnalyticsUtils.eventRecommendTab(getActivity(), channelStr);

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Returns "" for any other type; a null channel makes the string switch throw
     * NullPointerException.
     */
    public String getZhChannelName(String channel) {
        String channelStr = "";
        switch (channel) {
            case "other":
                channelStr = getString(R.string.ele_analy_home_course);
                break;
            case "job":
                channelStr = getString(R.string.ele_analy_home_job);
                break;
            case "train":
                channelStr = getString(R.string.ele_analy_home_train);
                break;
            case "recommend":
                channelStr = getString(R.string.ele_analy_home_recommend);
                break;
        }
        return channelStr;
    }

    /**
     * Creates the fragment on the first request for a type and caches it. Unknown types return
     * null and are never cached, so the caller must drop them.
     */
    private BaseEleFragment getChannelFragment(String type) {
        BaseEleFragment fragment = channelFragments.get(type);
        if (fragment == null) {
            switch (type) {
                case "other":
                    fragment = CourseSearchFragment.newInstance(BaseEleDataManager.getUserProvider().getUserId(), ElearningDataModule.PLATFORM.getProjectId());
                    break;
                case "job":
                    fragment = new EleJobListFragment();
                    break;
                case "train":
                    fragment = TrainSearchFragment.newInstance(BaseEleDataManager.getUserProvider().getUserId(), ElearningDataModule.PLATFORM.getProjectId());
                    break;
                case "recommend":
                    fragment = EleRecommendFragment.newInstance(BaseEleDataManager.getUserProvider().getUserId(), ElearningDataModule.PLATFORM.getProjectId());
                    break;
            }
            if (fragment != null)
                channelFragments.put(type, fragment);

        }

        return fragment;
    }

    private void initMainShow() {
        initLoader();
        requestAreaInfo();
        requestProjectStudyTypesData();
    }

    /**
     * Passing this as the IUpdateListener is how loaded study types reach onUpdate.
     */
    private void initLoader() {
        getLoaderManager().initLoader(LOAD_ID_MAIN_TAB, null,
                EleLoaderFactory.createStudyTypeLoader(BaseEleDataManager.getUserProvider().getUserId(), this));
    }

    /**
     * 请求项目课程类型
     */
    private void requestProjectStudyTypesData() {
        // Shows loading before the request. The success callback does nothing, so tabs appear only
        // through onUpdate.
        mStateView.showLoading();
        bindLifecycle(getDataLayer().getProjectService().getProjectStudyTypes(ElearningDataModule.PLATFORM.getProjectId()))
                .subscribe(
                    new Action1<ProjectStudyTypes>() {
                        @Override
                        public void call(ProjectStudyTypes projectStudyTypes) {
                            // nothing to do.
                        }
                    },
                    new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // The failure view appears only when no tabs have been shown yet;
                            // otherwise existing tabs stay and only the snack bar reports the
                            // error.
                            if (studyTypelist.size() == 0) {
                                mStateView.showLoadFail();
                            }
                            showSnackBar(throwable);

                        }
                    }
                );
    }

    @Override
    public void onUpdate(List<StudyTypeItem> studyTypeItems) {

        // A null or empty list is ignored so current tabs remain; any exception while rebuilding
        // is printed and swallowed.
        try {
            if ((studyTypeItems != null) && (studyTypeItems.size() > 0)) {
                mStateView.setVisibility(View.GONE);
                mStateView.showContent();
                // Must run before setUpdate so the comparison and the stored list include the
                // inserted recommend item; it edits the caller's list in place.
                editTypeItem(studyTypeItems);
                setUpdate(studyTypeItems);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts a recommend item first and drops the first later recommend item.
     */
    private void editTypeItem (List<StudyTypeItem> studyTypeItemList) {
        // Example: [other, recommend, job] becomes [recommend, other, recommend, job] after the
        // insert, then the loop from index 1 removes index 2, giving [recommend, other, job]. With
        // no later recommend item the list just grows by one.
        StudyTypeItem recommend = new StudyTypeItem();
        recommend.setTitle(getString(R.string.ele_quality_recommend));
        recommend.setType("recommend");
        studyTypeItemList.add(0, recommend);

        for (int i = 1; i < studyTypeItemList.size(); i++) {
            if (studyTypeItemList.get(i).getType().contentEquals("recommend")) {
                studyTypeItemList.remove(i);
                return;
            }
        }
    }

    private void setUpdate(List<StudyTypeItem> studyTypeItems) {
        boolean isUpdate;
        // Different sizes force a rebuild. The stored list has unknown types already removed, so a
        // new list still holding one differs in size and is rebuilt each time.
        if (studyTypelist.size() == studyTypeItems.size()) {
            isUpdate = isSame(studyTypelist, studyTypeItems);
        } else {
            isUpdate = false;
        }
        if (!isUpdate) {
            // Rebuilt from the type cache, so a type that stays in the list keeps the same
            // fragment instance.
            fraList.clear();
            for (int i = 0; i < studyTypeItems.size(); i++) {
                BaseEleFragment fragment = getChannelFragment(studyTypeItems.get(i).getType());
                // Unknown types are dropped from both lists, so getItem never returns null.
                if (fragment == null) {
                    // The i-- makes the next pass look at the item that moved into slot i.
                    // Example: [recommend, x, job] with x unknown removes x, and i goes 1, 0, 1,
                    // so job is checked next.
                    studyTypeItems.remove(i--);
                    continue;
                }
                fraList.add(fragment);
            }
            // Stores a reference to the edited list, which the adapter reads for titles.
            studyTypelist = studyTypeItems;

            // The first rebuild wires adapter and tab strip. Later ones notify both, and
            // POSITION_NONE makes every page reload.
            if (mAdapter == null) {
                initTabView(studyTypeItems);
            } else {
                mTabStrip.notifyDataSetChanged();
                mAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Callers pass lists of equal size. Each item pair must match on both title and type; two
     * empty lists count as the same, and a null title or type throws.
     */
    private boolean isSame(List<StudyTypeItem> studyTypeBefore, List<StudyTypeItem> studyTypNow) {
        boolean flag = true;
        int size = studyTypeBefore.size();
        for (int i = 0; i < size; i++) {
            StudyTypeItem bftem = studyTypeBefore.get(i);
            String beftitle = bftem.getTitle();
            String befcourts = bftem.getType();
            StudyTypeItem nowitem = studyTypNow.get(i);
            String nowtitle = nowitem.getTitle();
            String nowcourts = nowitem.getType();
            if (beftitle.equals(nowtitle) && befcourts.equals(nowcourts)) {
                flag = true;
            } else {
                flag = false;
                break;
            }
        }
        return flag;
    }

    /**
     * 请求区域应用信息版本
     */
    private void requestAreaInfo() {
        // The result is ignored; only a failure is surfaced, through a snack bar.
        bindLifecycle(getDataLayer().getProjectService().getAreaInfoVersion())
                .subscribe(new Action1<AreaInfoVersionResult>() {
                    @Override
                    public void call(AreaInfoVersionResult areaInfoVersionResult) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showSnackBar(throwable);
                    }
                });
    }

    /**
     * Reads the "channel" argument of the incoming fragment and replaces the page at the first tab
     * of that type, then shows it. The adapter must already exist, so tabs must have been built
     * once. With no matching tab nothing changes. The new fragment is not put in the type cache,
     * so the next rebuild restores the cached one.
     */
    @ReceiveEvents(name = "swapTabFragment")
    private void onSwapTabFragmentByRecommend(String eventName, BaseEleFragment fragment) {

        String targetChannel = fragment.getArguments().getString("channel");
        for(int i = 0; i < mAdapter.getList().size(); i++) {
            if(mAdapter.getList().get(i).getType().contentEquals(targetChannel)) {

                if(fraList.get(i) != null) {
                    fraList.set(i, fragment);
                    mAdapter.notifyDataSetChanged();
                    mFragmentViewPager.setCurrentItem(i);
                }
                break;
            }
        }
    }

    public class ChannelPagerAdapter extends FragmentStatePagerAdapter {

        public ChannelPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions beyond the title list get a null title rather than an index error.
            final int nameCount = studyTypelist.size();
            if (position < nameCount) {
                return studyTypelist.get(position).getTitle();
            }
            return null;
        }

        @Override
        public int getCount() {
            // The page count comes from fraList, while titles come from studyTypelist; setUpdate
            // keeps them the same length.
            return fraList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fraList.get(position);
        }

        public List<StudyTypeItem> getList() {
            return studyTypelist;
        }

        @Override
        public int getItemPosition(Object object) {
            // Tells the ViewPager to discard every page on notifyDataSetChanged and ask getItem
            // again, which is what lets a swapped fragment in fraList appear.
            return POSITION_NONE;
        }
    }
}
