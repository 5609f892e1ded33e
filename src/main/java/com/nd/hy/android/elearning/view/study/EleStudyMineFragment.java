/*
 * Builds the user's own study page: a collapsing top bar with shortcut entries, a learning-data
 * card with rank, and a tab pager of sub-fragments for courses in progress, completed and, when
 * needed, under review. afterCreate finds the views, wires listeners, builds the tabs and starts a
 * local loader whose results come back through onUpdate. Each onResume also requests fresh data
 * from the project service and attaches an app-bar offset listener, which onPause detaches.
 * onUpdate inserts or removes the review tab from the checking count and fills the learning-data
 * card.
 */
package com.nd.hy.android.elearning.view.study;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.manager.BaseEleDataManager;
import com.nd.hy.android.elearning.data.model.EleStudyMineAll;
import com.nd.hy.android.elearning.data.model.rank.LearningData;
import com.nd.hy.android.elearning.data.provider.EleLoaderFactory;
import com.nd.hy.android.elearning.util.UmengAnalyticsUtils;
import com.nd.hy.android.elearning.view.base.BaseEleFragment;
import com.nd.hy.android.elearning.view.download.EleDownloadManagerActivity;
import com.nd.hy.android.elearning.view.job.adapter.EleJobintroViewPagerAdapter;
import com.nd.hy.android.elearning.view.qa.EleQAActivity;
import com.nd.hy.android.elearning.view.train.rank.RankBusinessRulesUtil;
import com.nd.hy.android.elearning.widget.viewpager.BaseViewPager;
import com.nd.hy.android.hermes.frame.loader.IUpdateListener;

import java.util.ArrayList;

import rx.Observer;

public class EleStudyMineFragment extends BaseEleFragment implements View.OnClickListener, IUpdateListener<EleStudyMineAll> {
    /**
     * Keyed by the same strings that newInstance writes into the arguments bundle.
     */
    @Restore("user_id")
    private String mUserId;
    @Restore("project_id")
    private String mProjectId;

    /**
     * Page size sent with every getStudyMine request in requestData.
     */
    private static final int PAGESIZE = 10;
    private EleStudyMineReviewFragment mReviewFragment;
    private EleStudyMineLearningFragment mLearningFragment;
    private EleStudyMineCompletedFragment mCompletedFragment;
    private EleJobintroViewPagerAdapter mStudyMineViewPagerAdapter;
    /**
     * Tab pages in display order: the learning page at 0, the optional review page inserted at 1,
     * and the completed page last. Each pager adapter is built over this list, so changing it
     * means rebuilding the adapter.
     */
    private ArrayList<BaseStudyTabFragment> mStudyMineSubFragment;

    private AppBarLayout mTopAppbarLayout;
    private LinearLayout mLlAnswer;
    private LinearLayout mLlNote;
    private LinearLayout mLlDownload;
    private LinearLayout mLlMessage;
    private TabLayout mTabLayout;
    private BaseViewPager mViewPager;

    /**
     * Kept in a field so onPause removes the same instance that postOffsetChanged added; it is
     * created lazily on the first resume.
     */
    private AppBarLayout.OnOffsetChangedListener mOnOffsetChangedListener;


    RelativeLayout mRlLearningData;

    TextView mTvRankMine;
    TextView mTvStudyMine;

    RelativeLayout mRlRankList;

    public final static String TAG = EleStudyMineFragment.class.getSimpleName();

    /**
     * Both ids go into the arguments, which initTabFragment and addCheckTab also hand on to every
     * sub-fragment.
     */
    public static EleStudyMineFragment newInstance(String userId, String projectId) {
        Bundle b = new Bundle();
        b.putString("user_id", userId);
        b.putString("project_id", projectId);
        EleStudyMineFragment fragment = new EleStudyMineFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_fragment_study_mine_new;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data is fetched again every time the page becomes visible, not only on creation.
        requestData();
        postOffsetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaching here pairs with the attach in postOffsetChanged; without it, each resume would
        // add the same listener once more and events would be posted repeatedly.
        if (mOnOffsetChangedListener != null) {
            mTopAppbarLayout.removeOnOffsetChangedListener(mOnOffsetChangedListener);
        }
    }

    @Override
    public void onClick(View v) {
        // resource ids are not constant in this module, so no switch
        int id = v.getId();
        if (id == R.id.ll_study_mine_answer) {
            Intent intent = new Intent(getActivity(), EleQAActivity.class);
            startActivity(intent);
            UmengAnalyticsUtils.eventMyStudyFunc(getActivity(), "答疑");
        } else if (id == R.id.ll_study_mine_note) {
        } else if (id == R.id.ll_study_mine_message) {
        } else if (id == R.id.ll_study_mine_download) {
            // The download manager is opened with the id from the shared user provider rather than
            // with mUserId.
            EleDownloadManagerActivity.startActivity(EleDownloadManagerActivity.class, getActivity(), BaseEleDataManager.getUserProvider().getUserId());
            UmengAnalyticsUtils.eventMyStudyFunc(getActivity(), "下载");
        }
    }

    /**
     * Loader callback. A checking count above zero, for example 3, adds the review tab once; a
     * count of 0 removes it. A null learning-data object hides the card. Any exception is printed
     * and the update is dropped.
     */
    @Override
    public void onUpdate(EleStudyMineAll eleStudyMineAll) {
        try {
            if (eleStudyMineAll != null) {
                if (eleStudyMineAll.getCheckingCount() > 0) {
                    addCheckTab();
                } else {
                    removeCheckTab();
                }
                LearningData learningData = eleStudyMineAll.getLearningData();
                if (learningData != null) {
                    mRlLearningData.setVisibility(View.VISIBLE);
                    refreshLearningDataShow(learningData);
                } else {
                    mRlLearningData.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order matters: the list must exist before setView fills it, and views must be found
        // before setListener and setView use them.
        initData();
        initView();
        setListener();
        setView();
        loadLocalData();
        UmengAnalyticsUtils.eventMyStudy(getActivity());
    }

    private void initData() {
        mStudyMineSubFragment = new ArrayList<>();
    }

    private void initView() {
        mTopAppbarLayout = (AppBarLayout) findViewCall(R.id.abl_study_mine_top);
        mLlAnswer = (LinearLayout) findViewCall(R.id.ll_study_mine_answer);
        mLlNote = (LinearLayout) findViewCall(R.id.ll_study_mine_note);
        mLlDownload = (LinearLayout) findViewCall(R.id.ll_study_mine_download);
        mLlMessage = (LinearLayout) findViewCall(R.id.ll_study_mine_message);
        mTabLayout = (TabLayout) findViewCall(R.id.ele_fg_study_mine_indicator);
        mViewPager = (BaseViewPager) findViewCall(R.id.ele_fg_study_mine_container);
        mRlLearningData = (RelativeLayout) findViewCall(R.id.ele_rl_study_learning_data);

        mTvRankMine = (TextView) findViewCall(R.id.ele_tv_rank_mine);
        mTvStudyMine = (TextView) findViewCall(R.id.ele_tv_study_mine);

        mRlRankList = (RelativeLayout) findViewCall(R.id.ele_rl_rank_list);
    }

    private void setListener() {
        mTopAppbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            }
        });

        // Tapping the rank area opens the full rank list screen.
        mRlRankList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), EleStudyRankActivity.class);
                startActivity(intent);
            }
        });


        mLlAnswer.setOnClickListener(this);
        mLlNote.setOnClickListener(this);
        mLlDownload.setOnClickListener(this);
        mLlMessage.setOnClickListener(this);

    }

    private void setView() {
        // Swiping is turned off, so pages change only through the tab strip.
        mViewPager.setScrollable(false);
        initTabFragment();
    }

    private void loadLocalData() {
        // The loader id comes from genLoaderId, and because this fragment is the IUpdateListener,
        // loaded data arrives in onUpdate.
        getLoaderManager().initLoader(genLoaderId(), null, EleLoaderFactory.createEleStudyMineLoader(mUserId, this));
    }

    /**
     * The first call with an app bar present creates the listener; later calls reattach the saved
     * instance. The posted value is true only when the offset is 0, meaning the bar is fully
     * expanded.
     */
    private void postOffsetChanged() {
        if (mOnOffsetChangedListener == null) {
            if (mTopAppbarLayout != null) {
                mOnOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                        EventBus.postEvent("StudyMineAppBarLayoutOffsetChanged", i == 0);
                    }
                };
                mTopAppbarLayout.addOnOffsetChangedListener(mOnOffsetChangedListener);
            }
        } else {
            mTopAppbarLayout.addOnOffsetChangedListener(mOnOffsetChangedListener);
        }
    }

    private void requestData() {
        // The request is wrapped with bindLifecycle before subscribing; results go to the observer
        // from getEleStudyMineAllObserver.
        bindLifecycle(getDataLayer().getProjectService().getStudyMine(mProjectId, PAGESIZE)).subscribe(getEleStudyMineAllObserver());
    }

    private void initTabFragment() {
        mLearningFragment = new EleStudyMineLearningFragment();
        // Sub-fragments receive this fragment's own arguments, so they see the same user and
        // project ids.
        mLearningFragment.setArguments(getArguments());
        mCompletedFragment = new EleStudyMineCompletedFragment();
        mCompletedFragment.setArguments(getArguments());

        this.mStudyMineSubFragment.add(this.mLearningFragment);
        this.mStudyMineSubFragment.add(this.mCompletedFragment);
        this.mStudyMineViewPagerAdapter = new EleJobintroViewPagerAdapter(getActivity(), getChildFragmentManager(), mStudyMineSubFragment);
        this.mViewPager.setAdapter(this.mStudyMineViewPagerAdapter);

        if (null != this.mTabLayout) {
            this.mTabLayout.setupWithViewPager(this.mViewPager);
        }
        // Selecting a tab moves the pager to that position and records an analytics event for it.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
                tabUmeng(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Position 1 depends on the tab count. With two tabs (no review page) position 1 is the
     * completed page; with three, position 1 is the review page and position 2 the completed page.
     */
    private void tabUmeng(int position) {
        switch (position) {
            case 0:
                UmengAnalyticsUtils.eventMyStudyTab(getActivity(), "学习中");
                break;
            case 1:
                if (mStudyMineSubFragment.size() == 2) {
                    UmengAnalyticsUtils.eventMyStudyTab(getActivity(), "已完结");
                } else {
                    UmengAnalyticsUtils.eventMyStudyTab(getActivity(), "待审核");
                }
                break;
            case 2:
                UmengAnalyticsUtils.eventMyStudyTab(getActivity(), "已完结");
                break;
        }
    }

    /**
     * Called after the page list changes: a new adapter is created over the list and the tabs are
     * linked again. Unlike the listener in initTabFragment, this one only moves the pager and
     * records no analytics event.
     */
    private void TabFragmentViewPagerNotify() {
        mStudyMineViewPagerAdapter = new EleJobintroViewPagerAdapter(getActivity(), getChildFragmentManager(), mStudyMineSubFragment);
        mViewPager.setAdapter(mStudyMineViewPagerAdapter);
        if (null != this.mTabLayout) {
            this.mTabLayout.setupWithViewPager(this.mViewPager);
        }
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void removeCheckTab() {
        // Rebuilds only when the review page is actually in the list, so repeated zero counts
        // leave the pager alone.
        if (mStudyMineSubFragment.indexOf(mReviewFragment) != -1) {
            mStudyMineSubFragment.remove(mReviewFragment);
            TabFragmentViewPagerNotify();
        }
    }

    private void addCheckTab() {
        // Runs only if the review page is absent, so repeated positive counts cause no rebuild; an
        // existing instance is reused rather than recreated.
        if (mStudyMineSubFragment.indexOf(mReviewFragment) == -1) {
            if (mReviewFragment == null) {
                mReviewFragment = new EleStudyMineReviewFragment();
                mReviewFragment.setArguments(getArguments());
            }
            // Index 1 places the review page between the learning and the completed pages.
            mStudyMineSubFragment.add(1, mReviewFragment);
            TabFragmentViewPagerNotify();
        }
    }

    private void refreshLearningDataShow(LearningData learningData) {
        FragmentActivity context = getActivity();
        int ranklist = learningData.getRankPosition();
        String unit = learningData.getValueType();
        int date = learningData.getDays();
        double time = learningData.getValue();
        int course = learningData.getCourseCountFinished();
        // The raw value is turned into display text by RankBusinessRulesUtil according to its
        // value type.
        String learnHour = RankBusinessRulesUtil.getLearningHourByType(context, unit, time);

        // Rank position fills one string resource; days, formatted learning time and finished
        // course count fill the other, in that order.
        mTvRankMine.setText(context.getString(R.string.ele_study_mine_rank, ranklist));
        mTvStudyMine.setText(context.getString(R.string.ele_study_mine_dec, date, learnHour, course));
    }

    /**
     * Another part of the app can post this event to make the page fetch its data again.
     */
    @ReceiveEvents(name = "event_mystudy_refresh")
    private void onReceiveEvents() {
        requestData();
    }

    /**
     * Errors from the request are shown as a snack bar, and each emitted item is handed to
     * onStudyMineAllReceived.
     */
    private Observer<EleStudyMineAll> getEleStudyMineAllObserver() {
        return new Observer<EleStudyMineAll>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showSnackBar(e);
            }

            @Override
            public void onNext(EleStudyMineAll eleStudyMineAll) {
                onStudyMineAllReceived(eleStudyMineAll);
            }

            public void onStudyMineAllReceived(EleStudyMineAll ret) {

            }
        };
    }
}
