/*
 * Shows the recommend tab: a banner carousel header above an expandable list of channels, inside a
 * pull-to-refresh wrapper, with a loading, empty or fail overlay on top. requestData starts
 * network fetches whose observers only stop the spinner or show failure. The loaders started in
 * loadLocalData deliver EleRecommends and EleRecommendsBanner to listeners that fill mReDataList
 * and mRecoBannerList. isLoadRecommend and isLoadBanner record which of the two has arrived, and
 * judgeStatus combines them to pick content, the empty state or the header tip. Pull-to-refresh is
 * enabled only while the list is scrolled to the top and no inner horizontal list is being
 * dragged, which the adapter reports through the "viewpager_scrolling" event.
 */
package com.nd.hy.android.elearning.view.recommend.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.model.EleRecommends;
import com.nd.hy.android.elearning.data.model.EleRecommendsBanner;
import com.nd.hy.android.elearning.data.model.RecommendsBannerItem;
import com.nd.hy.android.elearning.data.model.RecommendsItem;
import com.nd.hy.android.elearning.data.provider.EleLoaderFactory;
import com.nd.hy.android.elearning.util.DimensUtils;
import com.nd.hy.android.elearning.util.UmengAnalyticsUtils;
import com.nd.hy.android.elearning.view.common.EmptyView;
import com.nd.hy.android.elearning.view.common.LoadFailView;
import com.nd.hy.android.elearning.view.common.LoadingView;
import com.nd.hy.android.elearning.view.course.CourseStudyLauncher;
import com.nd.hy.android.elearning.view.job.EleJobIntroActivity;
import com.nd.hy.android.elearning.view.recommend.model.EleRecommendItem;
import com.nd.hy.android.elearning.view.recommend.presenter.EleRecommendPresenter;
import com.nd.hy.android.elearning.view.study.BaseStudyTabFragment;
import com.nd.hy.android.elearning.view.train.EleTrainIntroActivity;
import com.nd.hy.android.elearning.widget.PinnedHeaderExpandableListView;
import com.nd.hy.android.elearning.widget.viewpager.CycleViewPager;
import com.nd.hy.android.hermes.frame.loader.IUpdateListener;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class EleRecommendFragment extends BaseStudyTabFragment implements SwipeRefreshLayout
        .OnRefreshListener, ExpandableListView.OnGroupClickListener, RecommendViewBridge {

    public static final String TAG = "EleRecommendFragment";

    /**
     * Filled from saved state by the Restore annotation; afterCreate overwrites both ids with the
     * fragment arguments when they exist.
     */
    @Restore("user_id")
    private String mUserId;
    @Restore("project_id")
    private String mProjectId;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ExpandableListView mPhelvRecommend;
    private TextView mNoRecoDateTipsTv;

    private LoadingView mLoadingView;
    private LoadFailView mLoadFailView;
    private EmptyView mEmptyView;

    private View mCommonState;

    private EleRecommendPresenter mPresenter;

    private EleRecommendAdapter mRecommendAdapter;

    /**
     * The adapter holds this very list, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<RecommendsItem> mReDataList = new ArrayList<>();
    private List<RecommendsBannerItem> mRecoBannerList = new ArrayList<>();

    private View mTopView;
    private RelativeLayout mViewPagerHead;
    private BannerClickListener vpListner;
    private CycleViewPager<RecommendsBannerItem> mViewPager;

    private boolean isLoadBanner = false;
    private boolean isLoadRecommend = false;
    private boolean isLoadAll = false;
    /**
     * True while the first list row sits at the very top; together with isRecycleScroll it decides
     * whether pull-to-refresh is allowed.
     */
    private boolean isTop = true;
    private boolean isRecycleScroll = false;

    /**
     * The argument keys match the ones afterCreate reads back.
     */
    public static EleRecommendFragment newInstance(String userId, String projectId) {
        Bundle args = new Bundle();
        args.putString("user_id", userId);
        args.putString("project_id", projectId);
        EleRecommendFragment recommendFragment = new EleRecommendFragment();
        recommendFragment.setArguments(args);
        return recommendFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @ReceiveEvents(name = ("viewpager_scrolling"))
    private void onReceiveEvents(boolean isScrolling) {
        isRecycleScroll = isScrolling;
        setScrollState();
    }

    @Override
    public int getSubPageTitle() {
        return R.string.ele_quality_recommend;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_fragment_recommend;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        // initView must run before initData, because the data callbacks touch views, the adapter
        // and the presenter that initView creates.
        Bundle argumentBundle = getArguments();
        if (argumentBundle != null) {
            mProjectId = argumentBundle.getString("project_id");
            mUserId = argumentBundle.getString("user_id");
        }
        initView();
        initData();
        UmengAnalyticsUtils.eventRecommend(getActivity());
    }

    /**
     * Clears the arrival flags so judgeStatus waits for both sources again after a refresh.
     */
    private void resetFresh() {
        isLoadAll = false;
        isLoadBanner = false;
        isLoadRecommend = false;
    }

    /**
     * Replaces the list contents in place so the adapter sees them, marks recommends as loaded,
     * re-evaluates the overlay, then stops the spinner.
     */
    private void updateRecoListView(List<RecommendsItem> reData) {
        mReDataList.clear();
        if (reData != null && reData.size() > 0) {
            mReDataList.addAll(reData);

        }
        isLoadRecommend = true;
        judgeStatus();
        dismissRefresh();
    }

    /**
     * The guard skips view work once the fragment manager is destroyed. Example: recommends arrive
     * with 0 items and banners with 3. Content is shown and the tip turns visible. If both are
     * empty, showEmpty runs after showContent, so the empty overlay wins. If only recommends have
     * arrived, content is shown and no empty or tip decision is made yet.
     */
    private void judgeStatus() {
        if (getFragmentManager().isDestroyed())
            return;
        // The tip is hidden first so it is shown only when the current data still calls for it.
        mNoRecoDateTipsTv.setVisibility(View.GONE);
        if (isLoadRecommend) {
            showContent();
        }
        if (isLoadRecommend && isLoadBanner) {
            if (mReDataList.size() == 0 && mRecoBannerList.size() == 0) {
                showEmpty();
            }
            if (mRecoBannerList.size() > 0 && mReDataList.size() == 0) {
                mNoRecoDateTipsTv.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateBannerData(List<RecommendsBannerItem> reData) {
        mRecoBannerList.clear();
        // Passes only for a non-null, non-empty list; anything else hides the banner header.
        if (reData != null && reData.size() != 0 && !(reData.size() == 0)) {
            mRecoBannerList.addAll(reData);
            setViewPagerData(reData);
            showTopView();
        } else {
            hideTopView();
        }
        isLoadBanner = true;
        judgeStatus();
    }

    private void hideTopView() {
        // The check avoids repeated work. The negative top padding equal to the header's height
        // pulls its space out of the list while it is hidden.
        if (mTopView.getVisibility() != View.GONE) {
            mTopView.setVisibility(View.GONE);
            mViewPagerHead.setVisibility(View.GONE);
            mTopView.setPadding(0, -mTopView.getHeight(), 0, 0);
        }
    }

    private void showTopView() {
        if (mTopView.getVisibility() != View.VISIBLE) {

            mTopView.setVisibility(View.VISIBLE);
            mViewPagerHead.setVisibility(View.VISIBLE);
            // Restores the zero padding that hideTopView replaced with a negative one.
            mTopView.setPadding(0, 0, 0, 0);
        }
    }


    private void setViewPagerData(List<RecommendsBannerItem> reData) {
        List<String> urls = new ArrayList<>();
        // URLs are collected in the same order as the items, so an image index maps to the
        // matching banner item in the click callback.
        for (RecommendsBannerItem item : reData) {
            urls.add(item.getLogoUrl());
        }
        mViewPager.setCycle(true);
        mViewPager.setWheel(true);
        mViewPager.setUriData(urls, reData, vpListner);
    }

    private void initViewPager() {
        mTopView = getViewPagerHeadView();
        vpListner = new BannerClickListener();
        mNoRecoDateTipsTv = (TextView) mTopView.findViewById(R.id.ele_reco_header_tips_tv);
        mNoRecoDateTipsTv.setVisibility(View.GONE);
        // The header is added here, before initView sets the adapter, and starts hidden until
        // banner data arrives.
        mPhelvRecommend.addHeaderView(mTopView);
        hideTopView();
    }

    private View getViewPagerHeadView() {
        View view = View.inflate(getActivity(), R.layout.ele_reco_header_list, null);
        mViewPager = new CycleViewPager<>(getActivity());
        mViewPager.initView(view);
        mViewPagerHead = (RelativeLayout) view.findViewById(R.id.fl_job_list_head_vp);
        // The header height is computed by DimensUtils.getScaleHight from 5, 2 and the screen
        // width, so it scales with the screen width.
        mViewPager.setViewPageScale(mViewPagerHead, DimensUtils.getScreenWidth(getActivity()), DimensUtils.getScaleHight(5,
                2, DimensUtils.getScreenWidth(getActivity())));
        mViewPager.setDefaultPicId(R.drawable.ele_default_1);
        mViewPager.setIndicatorCenter();
        return view;
    }


    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
        // Returning true consumes group clicks, so tapping a channel header never collapses its
        // row.
        return true;
    }

    @Override
    public void onRefresh() {
        requestData();
    }

    private void initView() {
        mSwipeRefreshLayout = findViewCall(R.id.ele_srl);
        mPhelvRecommend = findViewCall(R.id.ele_phelv_recommend);
        mCommonState = findViewCall(R.id.ele_common_state);
        mEmptyView = (EmptyView) mCommonState.findViewById(R.id.state_empty);
        mLoadingView = (LoadingView) mCommonState.findViewById(R.id.state_loading);
        mLoadFailView = (LoadFailView) mCommonState.findViewById(R.id.state_load_fail);
        // The loading overlay is the first state shown, until data arrives.
        showState(1);
        initViewPager();
        mPresenter = new EleRecommendPresenter(mProjectId, this);
        // The presenter doubles as the click listener for channel "more" buttons and inner list
        // items.
        mRecommendAdapter = new EleRecommendAdapter(getActivity(), mReDataList, mPresenter);
        mPhelvRecommend.setAdapter(mRecommendAdapter);
        mPhelvRecommend.setOnGroupClickListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mPhelvRecommend.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // The list counts as at the top only when position 0 is first visible and its top
                // child sits at y equal to 0; any other first position means not at top.
                if (i == 0) {
                    View firstView = absListView.getChildAt(i);
                    if (firstView != null) {
                        isTop = true;
                        isTop = firstView.getY() == 0;
                    }

                } else {
                    isTop = false;
                }
                setScrollState();
            }
        });

    }

    private void setScrollState() {
        // Refresh is allowed only at the top and while no inner list is dragged; the isEnabled
        // checks skip calls that would not change anything.
        if (isTop && !isRecycleScroll) {
            if (!mSwipeRefreshLayout.isEnabled()) {
                mSwipeRefreshLayout.setEnabled(true);
            }
        } else {
            if (mSwipeRefreshLayout.isEnabled()) {
                mSwipeRefreshLayout.setEnabled(false);
            }
        }
    }

    @Override
    public void showLoading() {
        mCommonState.setVisibility(View.VISIBLE);
        showState(1);
    }

    @Override
    public void showEmpty() {
        mCommonState.setVisibility(View.VISIBLE);
        showState(2);
    }

    /**
     * The passed data is not used; this only hides the overlay.
     */
    @Override
    public void showContent(List<EleRecommendItem> data) {
        hideStateFragment();
    }

    private void showContent() {
        // Notify runs first so the scroll-distance list matches the new group count before the
        // child rows rebind.
        mRecommendAdapter.Notify();
        hideStateFragment();
        // Collapsing and then expanding each group leaves every channel expanded, so each one
        // shows its single child row.
        for (int i = 0; i < mReDataList.size(); i++) {
            mPhelvRecommend.collapseGroup(i);
            mPhelvRecommend.expandGroup(i);
        }
    }

    @Override
    public void showRefresh() {

        mSwipeRefreshLayout.setRefreshing(true);

    }

    @Override
    public void setRefreshEnable(boolean isEnable) {

        mSwipeRefreshLayout.setEnabled(isEnable);

    }

    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener onRefreshListener) {

        // The passed listener is not stored; calling this starts a new fetch.
        requestData();
    }

    @Override
    public void dismissRefresh() {

        mSwipeRefreshLayout.setRefreshing(false);

    }

    @Override
    public void showToast(String message) {
        showSnackBar(message);
    }

    @Override
    public void showLoadFail() {
        mCommonState.setVisibility(View.VISIBLE);
        showState(2);
    }

    private void hideStateFragment() {
        mCommonState.setVisibility(View.GONE);
    }

    @Override
    public View getPinnedHeaderView() {

        // Uses the same layout as the adapter's group header, so the pinned header matches a
        // channel row.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.ele_exlv_item_group_recommend_channel, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return headerView;

    }

    @Override
    public void updatePinnedHeaderView(View headerView, int firstVisibleGroupPos, EleRecommendItem recommendItem) {
        // A null item leaves the header text unchanged.
        if (recommendItem != null) {

            TextView tvCourseName = (TextView) headerView.findViewById(R.id.ele_tv_channel_name);
            tvCourseName.setText(recommendItem.getChannelType().getChannelName(
                    getActivity(), recommendItem.getChannelType()));

        }
    }

    @Override
    public void setPinnedHeaderOnHeaderUpdateListener(PinnedHeaderExpandableListView.OnHeaderUpdateListener
                                                              onHeaderUpdateListener) {

    }

    @Override
    public void setOnChildClickListener(ExpandableListView.OnChildClickListener onChildClickListener) {

        mPhelvRecommend.setOnChildClickListener(onChildClickListener);
    }

    private void initData() {
        // The network request and the loaders both run; the loader callbacks are what fill the
        // lists and set the flags.
        requestData();
        loadLocalData();
    }

    private void loadLocalData() {
        // Each loader gets its own id from genLoaderId, so the recommends and banner loaders do
        // not collide.
        getLoaderManager().initLoader(genLoaderId(), null, EleLoaderFactory.createRecommendsLoader(mUserId, getRecommendslistener()));
        getLoaderManager().initLoader(genLoaderId(), null, EleLoaderFactory.createRecommendsBannerLoader(mUserId, getRecommendsBannerlistener()));

    }

    private void requestData() {
        // Flags are reset before subscribing, so this round's results decide the overlay again.
        resetFresh();
        bindLifecycle(getDataLayer().getProjectService().getRecommends(mProjectId)).subscribe(getEleRecommendsObserver());
        bindLifecycle(getDataLayer().getProjectService().getRecommendsBanner(mProjectId)).subscribe(getEleRecommendsBannerObserver());
    }

    /**
     * All three overlays are hidden first, then 1 shows loading, 2 shows empty and 3 shows load
     * fail; any other value leaves all three hidden.
     */
    public void showState(int state) {
        setViewVisible(mEmptyView, View.GONE);
        setViewVisible(mLoadingView, View.GONE);
        setViewVisible(mLoadFailView, View.GONE);

        switch (state) {
            case 1:
                setViewVisible(mLoadingView, View.VISIBLE);
                break;

            case 2:
                setViewVisible(mEmptyView, View.VISIBLE);
                break;

            case 3:
                setViewVisible(mLoadFailView, View.VISIBLE);
                break;
        }
    }

    private void setViewVisible(View view, int visible) {
        if (view != null) {
            view.setVisibility(visible);
        }
    }

    private IUpdateListener<EleRecommends> getRecommendslistener() {
        return new IUpdateListener<EleRecommends>() {
            @Override
            public void onUpdate(EleRecommends eleRecommends) {
                handleRecommends(eleRecommends);
            }

            private void handleRecommends(EleRecommends recommends) {
                try {
                    // A null payload or null item list is ignored. Exceptions are printed and
                    // swallowed, so a bad payload does not crash the fragment.
                    if (null != recommends && null != recommends.getItems()) {
                        isLoadRecommend = true;
                        judgeStatus();
                        updateRecoListView(recommends.getItems());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    private IUpdateListener<EleRecommendsBanner> getRecommendsBannerlistener() {
        return new IUpdateListener<EleRecommendsBanner>() {
            @Override
            public void onUpdate(EleRecommendsBanner eleRecommends) {
                handleBanner(eleRecommends);
            }

            private void handleBanner(EleRecommendsBanner banner) {
                // A null banner is ignored; updateBannerData sets isLoadBanner itself, whatever
                // the item list holds.
                if (null != banner) {
                    try {
                        if (null != banner.getItems() && banner.getItems().size() == 0) {
                            isLoadBanner = true;
                        }
                        updateBannerData(banner.getItems());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    private rx.Observer<EleRecommends> getEleRecommendsObserver() {
        return new rx.Observer<EleRecommends>() {
            @Override
            public void onCompleted() {
                dismissRefresh();

            }

            @Override
            public void onError(Throwable e) {
                // The fail overlay appears only when there is nothing to show; cached recommends
                // stay visible. onCompleted then stops the spinner.
                if (mReDataList == null || mReDataList.size() == 0) {
                    showLoadFail();
                }
                onCompleted();

            }

            @Override
            public void onNext(EleRecommends eleRecommends) {
                // The payload is ignored here; the list content comes from the loader callbacks.
                onRecommendsNext(eleRecommends);
            }

            private void onRecommendsNext(EleRecommends recommend) {

            }
        };
    }

    private rx.Observer<EleRecommendsBanner> getEleRecommendsBannerObserver() {
        return new rx.Observer<EleRecommendsBanner>() {
            @Override
            public void onCompleted() {
                dismissRefresh();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(EleRecommendsBanner eleRecommends) {
                onBannerNext(eleRecommends);
            }

            private void onBannerNext(EleRecommendsBanner recommend) {

            }
        };
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the spinner so it is not left running while the fragment is paused.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    class BannerClickListener implements CycleViewPager.ImageCycleViewListener<RecommendsBannerItem> {

        @Override
        public void onImageClick(RecommendsBannerItem info, int position, View imageView) {
            onBannerClick(info, position, imageView);
        }

        /**
         * Dispatches on the banner channel: "train" opens the train intro with the link id as a
         * string, "job" opens the job intro, and "other" launches the course. Any other channel
         * does nothing beyond the analytics event.
         */
        private void onBannerClick(RecommendsBannerItem info, int position, View imageView) {
            UmengAnalyticsUtils.eventRecommendBanner(getActivity());
            if (info.getChannel().contentEquals("train")) {
                Intent intent = new Intent(getActivity(), EleTrainIntroActivity.class);
                intent.putExtra("train_id", "" + info.getLinkId());
                intent.putExtra("train_name", info.getTitle());
                getActivity().startActivity(intent);
            } else if (info.getChannel().contentEquals("job")) {
                Intent intent = new Intent(getActivity(), EleJobIntroActivity.class);
                intent.putExtra("job_id", info.getLinkId());
                intent.putExtra("job_name", info.getTitle());
                getActivity().startActivity(intent);
            } else if (info.getChannel().contentEquals("other")) {
                CourseStudyLauncher.goFromPublicCourse(getActivity(), mProjectId, "2", info.convertPlatformCourse(), 1);
            }
        }

    }

}
