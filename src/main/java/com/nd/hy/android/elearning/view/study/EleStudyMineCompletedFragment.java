/*
 * Shows a paged, pull-to-refresh RecyclerView of completed items, each tagged with a channel:
 * train, job or other. On create it builds the views and starts a local loader that reports to
 * onUpdate, which replaces the list. Every resume and every pull-to-refresh requests the first
 * page from the project service. Scrolling to the end requests the next page, using the channel
 * and id of the last shown item as the cursor. Paged responses are appended by showContent, which
 * also records that cursor. The adapter's bottom state controls when another page may be
 * requested. Tapping an item opens the screen for its channel.
 */
package com.nd.hy.android.elearning.view.study;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.model.EleStudyMine;
import com.nd.hy.android.elearning.data.model.EleStudyMineItem;
import com.nd.hy.android.elearning.data.provider.EleLoaderFactory;
import com.nd.hy.android.elearning.view.base.BaseViewBridge;
import com.nd.hy.android.elearning.view.common.CommonDividerItemDecoration;
import com.nd.hy.android.elearning.view.common.CommonStateView;
import com.nd.hy.android.elearning.view.course.CourseStudyLauncher;
import com.nd.hy.android.elearning.view.job.EleJobIntroActivity;
import com.nd.hy.android.elearning.view.study.adapter.EleStudyMineCompleteRVAdapter;
import com.nd.hy.android.elearning.view.train.EleTrainIntroActivity;
import com.nd.hy.android.hermes.frame.loader.IUpdateListener;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

/**
 * Fragment-学习管理-已完成
 */
public class EleStudyMineCompletedFragment extends BaseStudyTabFragment implements
        BaseViewBridge<List<EleStudyMineItem>>, EleStudyMineOnClickListener, IUpdateListener<EleStudyMine> {
    public static final String TAG = EleStudyMineCompletedFragment.class.getSimpleName();

    private CommonStateView commonStateView;

    /**
     * Also overwritten from the fragment arguments in initView.
     */
    @Restore("project_id")
    private String mProjectId;
    @Restore("user_id")
    private String mUserId;

    /**
     * Shared with the adapter by reference. Paged results are appended to it, and onUpdate clears
     * it before refilling.
     */
    private List<EleStudyMineItem> dataList = new ArrayList<>();

    private SwipeRefreshLayout mSrlContainer;
    private RecyclerView mRvList;
    private EleStudyMineCompleteRVAdapter mAdapter;

    private boolean isAppBarAllVisible;

    /**
     * Adapter position of the last visible row, refreshed on every scroll. It is compared with the
     * item count when scrolling stops.
     */
    private int lastVisibleItem;
    private LinearLayoutManager mLinearLayoutManager;

    private int page_Size = 10;

    /**
     * Sent both with the network request and to the local loader.
     */
    private final int group = 4;

    /**
     * Paging cursor taken from the last item in dataList and set by showContent. While the channel
     * is still the empty string, requestSearchLoadMore sends nothing.
     */
    private int mLastId = 0;
    private String mLastChannel = "";

    @Override
    protected int getLayoutId() {
        return R.layout.ele_study_mine_tab_fragment_completed;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        loadLocalData();

    }

    @Override
    public void onResume() {
        // Requests the first page with no cursor on every resume. handleResult does not append
        // such a response.
        requestData(null, null, null, page_Size);
        super.onResume();
    }

    /***
     * Bus方法，接收手动控制AppBarLayout消息
     *
     * @param isVisible
     */
    @ReceiveEvents(name = "StudyMineAppBarLayoutOffsetChanged")
    private void setAppBarAllVisible(boolean isVisible) {
        // Pull-to-refresh is enabled only while the posted flag says the app bar is fully visible.
        isAppBarAllVisible = isVisible;
        mSrlContainer.setEnabled(isAppBarAllVisible);
    }

    private void initView() {
        commonStateView = (CommonStateView) findViewCall(R.id.ele_fl_common_state_completed);
        commonStateView.setEmptyTipString1(getString(R.string.ele_study_mine_complete_nodata));

        mProjectId = getArguments().getString("project_id");
        mUserId = getArguments().getString("user_id");

        mSrlContainer = (SwipeRefreshLayout) findViewCall(R.id.ele_study_learning_swipe);

        //下拉刷新监听
        mSrlContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Posts a bus event, then re-requests the first page without a cursor.
                EventBus.postEvent("event_mystudy_refresh");
                requestRefreshData();
            }
        });

        mRvList = (RecyclerView) findViewCall(R.id.ele_study_list);
        mRvList = (RecyclerView) findViewCall(R.id.ele_study_list);
        mRvList.setHasFixedSize(true);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRvList.setLayoutManager(mLinearLayoutManager);

        mRvList.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Check if the last bottom view is coming up, and meanwhile there
                // are no updating task going on
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount()
                        && mAdapter.getLoadState() == 3) {
                    // 0: loading
                    mAdapter.setBottomState(0);
                    // Reached only when scrolling stops with the final adapter position visible
                    // and state 3. With 11 positions, lastVisibleItem 10 gives 10 + 1 == 11.
                    // Setting state 0 first means a second idle event fails the state check, so no
                    // duplicate request starts.
                    requestSearchLoadMore();
                }
            }
        });

        // dataList is handed over by reference, so later appends show after notifyDataSetChanged.
        mAdapter = new EleStudyMineCompleteRVAdapter(getActivity(), dataList, this);
        CommonDividerItemDecoration commonDividerItemDecoration =
                new CommonDividerItemDecoration(
                        getActivity(),
                        mLinearLayoutManager.getOrientation(),
                        R.color.ele_color_10,
                        (int) getResources().getDimension(R.dimen.list_divider_15dp));
        mRvList.addItemDecoration(commonDividerItemDecoration);

        mRvList.setAdapter(mAdapter);
    }

    private void requestData(Integer last_single_course_id, Integer last_job_id, Integer last_train_id, int page_size) {
        // The three nullable ids are alternative cursors. requestSearchLoadMore sets at most one
        // of them, and first-page calls pass none.
        bindLifecycle(getDataLayer()
                .getProjectService()
                .getStudyMineSearch(mProjectId, group, page_size, last_single_course_id, last_job_id, last_train_id))
                .subscribe(getEleStudyMineObserver(last_single_course_id, last_job_id, last_train_id, page_size));
    }

    private Observer<EleStudyMine> getEleStudyMineObserver(final Integer last_single_course_id, final Integer last_job_id,
                                                           final Integer last_train_id, final int page_size) {
        return new Observer<EleStudyMine>() {
            @Override
            public void onCompleted() {
                dismissRefresh();
            }

            @Override
            public void onError(Throwable e) {
                showSnackBar(e);
                // The fail view replaces the screen only when nothing is listed yet. With items
                // present, only the bottom row shows the failure.
                if (dataList.size() == 0) {
                    showLoadFail();
                }
                // 1: load failed
                mAdapter.setBottomState(1);
                // Reuses onCompleted so the refresh spinner also stops on failure.
                onCompleted();
            }

            @Override
            public void onNext(EleStudyMine eleStudyMine) {
                handleResult(eleStudyMine);
            }

            public void handleResult(EleStudyMine eleStudyMine) {
                // A response is used only when a cursor was sent, so a first-page request just
                // stops the spinner. The bottom-state check uses the field page_Size, not the
                // page_size argument.
                if (last_single_course_id != null || last_job_id != null || last_train_id != null) {
                    if (eleStudyMine != null && eleStudyMine.getItems() != null) {
                        setBottomState(eleStudyMine, page_Size);
                        showContent(eleStudyMine.getItems());
                    }
                }
                dismissRefresh();
            }
        };
    }

    private void requestRefreshData() {
        requestData(null, null, null, page_Size);
    }

    private void requestSearchLoadMore() {
        // Picks the cursor slot from the last item's channel. For example, a last item of channel
        // job with id 42 sends requestData(null, 42, null, 10). Any other channel leaves the
        // bottom state at 0 and sends nothing.
        switch (mLastChannel) {
            case "job":
                requestData(null, mLastId, null, page_Size);
                break;
            case "train":
                requestData(null, null, mLastId, page_Size);
                break;
            case "other":
                requestData(mLastId, null, null, page_Size);
                break;
            default:
                break;
        }
    }

    private void loadLocalData() {
        // Passes this fragment as the IUpdateListener, with the same group and the user id.
        getLoaderManager().initLoader(genLoaderId(), null,
                EleLoaderFactory.createEleStudyMineSearchLoader(group, mUserId, this));
    }

    /**
     * A full page means more may exist. With page size 10, 10 or 12 items give state 3, while 7
     * items or an empty list give state 2.
     */
    private void setBottomState(EleStudyMine eleStudyMine, int page_size) {
        // 3: more to load, 2: reached the end
        if (!eleStudyMine.getItems().isEmpty() && eleStudyMine.getItems().size() >= page_size) {
            mAdapter.setBottomState(3);
        } else {
            mAdapter.setBottomState(2);
        }
    }

    @Override
    public int getSubPageTitle() {
        return R.string.ele_study_mine_complete;
    }

    @Override
    public void onUpdate(EleStudyMine queryData) {
        if (queryData != null) {
            try {
                // An empty result shows the empty view and leaves dataList as it was. Otherwise
                // the list is cleared first, because showContent only appends.
                if (queryData.getItems() == null || queryData.getItems().size() == 0) {
                    showEmpty();
                } else {
                    dataList.clear();
                    setBottomState(queryData, page_Size);
                    showContent(queryData.getItems());
                }
            } catch (Exception e) {
                // A failure while applying loader data is printed and the screen is left as it
                // was.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showLoading() {
        commonStateView.showLoading();
    }

    @Override
    public void showEmpty() {
        commonStateView.showEmpty();
    }

    @Override
    public void showContent(List<EleStudyMineItem> item) {
        commonStateView.showContent();
        // Appends rather than replaces. The last item then becomes the cursor for the next page.
        if (item != null) {
            dataList.addAll(item);
        }
        if (!dataList.isEmpty()) {
            mLastChannel = dataList.get(dataList.size() - 1).getChannel();
            mLastId = dataList.get(dataList.size() - 1).getId();
        }
        // initView creates the adapter before data can arrive, so the else branch, which notifies
        // the existing adapter, is the usual path.
        if (mAdapter == null) {
            mAdapter = new EleStudyMineCompleteRVAdapter(getActivity(), dataList, this);
            mRvList.setAdapter(mAdapter);
        } else {
            mAdapter.setData(dataList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showRefresh() {
        mSrlContainer.setRefreshing(true);
    }

    @Override
    public void setRefreshEnable(boolean isEnable) {

    }

    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {

    }

    @Override
    public void dismissRefresh() {
        mSrlContainer.setRefreshing(false);
    }

    @Override
    public void showLoadFail() {
        commonStateView.showLoadFail();
    }

    @Override
    public void showToast(String message) {
        showSnackBar(message);
    }

    @Override
    public void onItemClick(EleStudyMineItem item) {
        toStudyDdeil(item);
    }

    @Override
    public void onItemLastCourseClick(EleStudyMineItem item) {

    }

    @Override
    public void cancelEnroll(EleStudyMineItem item) {

    }

    @Override
    public void onBottomLoadMoreClick() {
        // retry after a failed load
        if (1 == mAdapter.getLoadState()) {
            // Only state 1 triggers a retry, and taps in any other state are ignored. Setting
            // state 0 before requesting blocks a second tap from starting another load.
            mAdapter.setBottomState(0);
            requestSearchLoadMore();
        }
    }

    private void toStudyDdeil(EleStudyMineItem item) {

        // The train id is sent as a String, while the job id keeps getId's own type. A channel
        // other than train, job or other opens nothing.
        if (item.getChannel().contentEquals("train")) {
            Intent trainIntent = new Intent(getActivity(), EleTrainIntroActivity.class);
            trainIntent.putExtra("train_id", item.getId() + "");
            trainIntent.putExtra("train_name", item.getTitle());
            getActivity().startActivity(trainIntent);

        } else if (item.getChannel().contentEquals("job")) {
            Intent jobIntent = new Intent(getActivity(), EleJobIntroActivity.class);
            jobIntent.putExtra("job_id", item.getId());
            jobIntent.putExtra("job_name", item.getTitle());
            getActivity().startActivity(jobIntent);
        } else if (item.getChannel().contentEquals("other")) {
            CourseStudyLauncher.goFromPublicCourse(getActivity(), mProjectId, "2", item.convertPlatformCourse(), 1);
        }
    }
}
