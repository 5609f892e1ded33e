/*
 * Shows the user's in-progress study items (trains, jobs and other courses) in a paged list with
 * pull-to-refresh and load-more. On creation it reads the project and user ids, builds the views,
 * and starts a loader whose onUpdate callback replaces the whole list. Each resume and each
 * pull-to-refresh requests the first page from the project service. Load-more requests go through
 * an observer that appends the returned items. The channel and id of the last shown item act as
 * the cursor for the next page, and the adapter's bottom-state codes 0 to 3 decide when a scroll
 * or a footer tap may start another request.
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
import com.nd.hy.android.elearning.data.depend.ElearningDataModule;
import com.nd.hy.android.elearning.data.model.CoursesItem;
import com.nd.hy.android.elearning.data.model.EleStudyMine;
import com.nd.hy.android.elearning.data.model.EleStudyMineItem;
import com.nd.hy.android.elearning.data.provider.EleLoaderFactory;
import com.nd.hy.android.elearning.util.UmengAnalyticsUtils;
import com.nd.hy.android.elearning.view.base.BaseViewBridge;
import com.nd.hy.android.elearning.view.common.CommonDividerItemDecoration;
import com.nd.hy.android.elearning.view.common.CommonStateView;
import com.nd.hy.android.elearning.view.course.CourseStudyLauncher;
import com.nd.hy.android.elearning.view.job.EleJobIntroActivity;
import com.nd.hy.android.elearning.view.study.adapter.EleStudyMineLearningRVAdapter;
import com.nd.hy.android.elearning.view.train.EleTrainIntroActivity;
import com.nd.hy.android.hermes.frame.loader.IUpdateListener;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class EleStudyMineLearningFragment extends BaseStudyTabFragment implements BaseViewBridge<List<EleStudyMineItem>>,
        EleStudyMineOnClickListener, IUpdateListener<EleStudyMine> {

    public final static String TAG                  = EleStudyMineLearningFragment.class.getSimpleName();
    @Restore("project_id")
    private String             mProjectId;
    @Restore("user_id")
    private String             mUserId;
    private EleStudyMineLearningRVAdapter   mAdapter;

    private LinearLayoutManager   mLinearLayoutManager;
    private SwipeRefreshLayout    mSrlContainer;
    private RecyclerView          mRvList;
    private boolean               isAppBarAllVisible;                                              //是否AppBar完全暴露
    private List<EleStudyMineItem> dataList             = new ArrayList<>();
    private CommonStateView commonStateView;

    /**
     * Position of the last visible row, refreshed on every scroll; it is compared with the
     * adapter's item count only when scrolling stops.
     */
    private int                   lastVisibleItem;

    /**
     * Sent as the request count and used as the full-page threshold: a response with fewer than 10
     * items marks the list as finished (state 2).
     */
    private int                   page_Size             = 10;
    /**
     * The same group value is passed to both the loader and the service request.
     */
    private final int             group                 = 1;
    /**
     * Cursor taken from the last item in dataList. While mLastChannel is still empty,
     * requestSearchLoadMore matches no case and sends nothing.
     */
    private int                   mLastId               = 0;
    private String                mLastChannel          = "";

    @Override
    protected int getLayoutId() {
        return R.layout.ele_study_mine_tab_fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // All cursors are null here, so the observer's handleResult appends nothing and only
        // clears the refresh indicator; list contents come through onUpdate.
        requestData(null, null, null, page_Size);
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        // Order matters: the arguments must be read before loadLocalData uses mUserId, and views
        // must exist before the listeners and settings touch them.
        initData();
        initView();
        initListener();
        setView();
        loadLocalData();
    }

    private void initData() {
        // getArguments() must be non-null; a fragment created without arguments fails here.
        mProjectId = getArguments().getString("project_id");
        mUserId = getArguments().getString("user_id");
    }

    private void initView() {
        commonStateView = (CommonStateView) findViewCall(R.id.ele_fl_common_state_learning);
        mSrlContainer = (SwipeRefreshLayout) findViewCall(R.id.ele_study_learning_swipe);
        mRvList = (RecyclerView) findViewCall(R.id.ele_study_list);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mAdapter = new EleStudyMineLearningRVAdapter(getActivity(), dataList, this);
    }

    private void initListener() {
        mSrlContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                EventBus.postEvent("event_mystudy_refresh");
                requestRefreshData();
            }
        });

        mRvList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The list must be idle and showing its final adapter position. For example, with
                // an item count of 11, lastVisibleItem must be 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 1) == mAdapter.getItemCount()) {
                    // Only state 3, set after a full page, allows an automatic load-more. The
                    // state is set to 0 before the request goes out.
                    if (mAdapter.getLoadState() == 3) {
                        mAdapter.setBottomState(0);
                        requestSearchLoadMore();
                    }
                }
            }
        });
    }

    private void setView() {
        commonStateView.setEmptyTipString1(getString(R.string.ele_study_mine_learning_nodata));
        mRvList.setHasFixedSize(true);
        mRvList.setLayoutManager(mLinearLayoutManager);
        CommonDividerItemDecoration itemDecoration = new CommonDividerItemDecoration(getActivity(), mLinearLayoutManager.getOrientation(), R.color.ele_color_10, (int)getResources().getDimension(R.dimen.list_divider_15dp));
        mRvList.addItemDecoration(itemDecoration);
        mRvList.setAdapter(mAdapter);
    }

    private void loadLocalData() {
        // This fragment is passed as the update listener, so loader results arrive in onUpdate.
        getLoaderManager().initLoader(genLoaderId(), null, EleLoaderFactory.createEleStudyMineSearchLoader(group, mUserId, this));
    }

    private void requestData(Integer last_single_course_id, Integer last_job_id, Integer last_train_id, int count) {
        // The first page passes all cursors as null, while load-more sets exactly one of them. The
        // observer receives the same cursors so it can tell the two cases apart.
        bindLifecycle(getDataLayer().getProjectService().getStudyMineSearch(mProjectId, group, count, last_single_course_id, last_job_id, last_train_id)).subscribe(getEleStudyMineObserver(last_single_course_id, last_job_id, last_train_id, count));
    }
    private void setBottomState(EleStudyMine eleStudyMine ,int paraPageSize) {
        // With a page size of 10: 10 items gives state 3, 7 items gives state 2, and a null or
        // empty list gives state 2.
        if (eleStudyMine.getItems() != null && !eleStudyMine.getItems().isEmpty() && eleStudyMine.getItems().size() >= paraPageSize) {
            mAdapter.setBottomState(3);
        } else {
            mAdapter.setBottomState(2);
        }
    }

    private void requestSearchLoadMore() {
        // The last item's channel decides which parameter carries mLastId; for example, a last
        // item of channel "job" with id 42 becomes requestData(null, 42, null, 10). An unknown
        // channel sends no request, and the footer stays at the state 0 its caller set.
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
    private void requestRefreshData() {
        requestData(null,null,null, page_Size);
    }
    @Override
    public int getSubPageTitle() {
        return R.string.ele_study_mine_learning;
    }

    @Override
    public void onItemClick(EleStudyMineItem item) {
        toStudyDdeil(item);
    }
    private void toStudyDdeil(EleStudyMineItem item) {
        // Channel must be non-null, because contentEquals is called on it directly.
        if (item.getChannel().contentEquals("train")) {
            Intent intent = new Intent(getActivity(), EleTrainIntroActivity.class);
            // The train id is sent as a String extra, while the job branch below sends the raw id
            // value.
            intent.putExtra("train_id", item.getId() + "");
            intent.putExtra("train_name", item.getTitle());
            getActivity().startActivity(intent);
        } else if (item.getChannel().contentEquals("job")) {
            Intent intent = new Intent(getActivity(), EleJobIntroActivity.class);
            intent.putExtra("job_id", item.getId());
            intent.putExtra("job_name", item.getTitle());
            getActivity().startActivity(intent);
        } else if (item.getChannel().contentEquals("other")) {
            // A channel other than train, job or other opens nothing, but the analytics event
            // below still fires.
            CourseStudyLauncher.goFromPublicCourse(getActivity(), mProjectId, "2", item.convertPlatformCourse(), 1);
        }

        UmengAnalyticsUtils.eventMyStudyList(getActivity());
    }


    @Override
    public void onItemLastCourseClick(EleStudyMineItem item) {
        toLastCourse(item);
    }

    @Override
    public void cancelEnroll(EleStudyMineItem item) {

    }

    public void toLastCourse(EleStudyMineItem item) {
        // The analytics event is recorded before routing, whatever path is taken.
        UmengAnalyticsUtils.eventMyCourse(getActivity(), getActivity().getString(R.string.ele_analy_study_continue));
        if (item.getChannel().contentEquals("train")) {
            // A train with no last course, or whose last course has no item id, falls through to
            // the detail page at the end.
            if (item.getLast_learn_course() == null || item.getLast_learn_course().getItemId() == null) {

            } else {
                CoursesItem course = item.getLast_learn_course().convertCourseCousrse();
                goCoursePager(item.getId(), course, item.getChannel());
                return;
            }

        } else if (item.getChannel().contentEquals("job")) {
            // A job whose last course has an item id opens the course pager directly; otherwise it
            // falls through to the detail page.
            if (item != null && item.getLast_learn_course() != null && item.getLast_learn_course().getItemId() != null) {
                goCoursePager(item.getId(), item.getLast_learn_course().convertCourseCousrse(), item.getChannel());
                return;
            }

        }
        // Fallback for every case that did not return early, including the "other" channel.
        toStudyDdeil(item);
    }


    @Override
    public void onBottomLoadMoreClick() {
        // A footer tap retries only in state 1, which onError sets.
        if (1 == mAdapter.getLoadState()) {
            mAdapter.setBottomState(0);
            requestSearchLoadMore();
        }
    }

    private void goCoursePager(int targetId, CoursesItem cItem, String channel) {
        // Uses the platform-wide project id rather than mProjectId, and passes the target id as a
        // String together with the channel.
        CourseStudyLauncher.goFromMyStudy(getActivity(), ElearningDataModule.PLATFORM.getProjectId(), String.valueOf(targetId), cItem.convertPlatformCourse(), 1, channel);
    }

    @Override
    public void onUpdate(EleStudyMine result) {
        if (result != null) {
            try {
                // A loader update replaces the list: the list is cleared here and showContent then
                // appends the new items.
                dataList.clear();
                // Runs before the null check on items. A null items list counts as a short page.
                setBottomState(result, page_Size);
                if (null == result.getItems() || result.getItems().size() == 0) {
                    showEmpty();
                    // In the empty case showContent is not called, so the adapter is notified here
                    // to redraw the cleared list.
                    mAdapter.notifyDataSetChanged();
                } else {
                    showContent(result.getItems());
                }
            } catch (Exception e) {
                // Any exception is printed and swallowed, leaving the list in whatever state it
                // had reached.
                e.printStackTrace();
            }
        }
    }

    private Observer<EleStudyMine> getEleStudyMineObserver(final Integer last_single_course_id,
                                                           final Integer last_job_id,
                                                           final Integer last_train_id,int paraPageSize) {
        return new Observer<EleStudyMine>() {
            @Override
            public void onCompleted() {
                dismissRefresh();
            }

            @Override
            public void onError(Throwable e) {
                showSnackBar(e);
                // The full-page failure view appears only when nothing is shown; otherwise the
                // existing rows stay, and state 1 lets the user tap the footer to retry.
                if (dataList.size() == 0) {
                    showLoadFail();
                }
                mAdapter.setBottomState(1);
                // Called by hand so the refresh spinner also stops on error.
                onCompleted();
            }

            @Override
            public void onNext(EleStudyMine eleStudyMine) {
                handleResult(eleStudyMine);
            }

            public void handleResult(EleStudyMine eleStudyMine) {
                // Only load-more responses (at least one cursor set) are appended; first-page
                // responses fall through to just dismissing the refresh.
                if((last_single_course_id!=null||last_job_id!=null||last_train_id!=null)&&eleStudyMine!=null&& eleStudyMine.getItems() != null){
                    setBottomState(eleStudyMine,page_Size);
                    showContent(eleStudyMine.getItems());
                }
                dismissRefresh();
            }
        };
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
    public void showContent(List<EleStudyMineItem> data) {
        commonStateView.showContent();
        if (null != data) {
            // Items are appended, never replaced; callers that need a replacement clear dataList
            // first.
            dataList.addAll(data);
        }
        if (!dataList.isEmpty()) {
            // Moves the cursor to the new last item: if it is a "train" with id 7, the next
            // load-more passes last_train_id = 7.
            mLastChannel = dataList.get(dataList.size() - 1).getChannel();
            mLastId = dataList.get(dataList.size() - 1).getId();
        }
        // The adapter is normally created in initView; this branch rebuilds and attaches one if it
        // is null.
        if (null == mAdapter) {
            mAdapter = new EleStudyMineLearningRVAdapter(getActivity(), dataList, this);
            mRvList.setAdapter(mAdapter);
        } else {
            mAdapter.setData(dataList);
            mAdapter.notifyDataSetChanged();
        }        
    }
    
    @Override
    public void showLoadFail() {
        commonStateView.showLoadFail();
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
    }

    @Override
    public void showRefresh() {
        mSrlContainer.setRefreshing(true);
    }

    @Override
    public void dismissRefresh() {
        mSrlContainer.setRefreshing(false);
    }

    @Override
    public void setRefreshEnable(boolean enable) {
    }

    @ReceiveEvents(name = "StudyMineAppBarLayoutOffsetChanged")
    private void setAppBarAllVisible(boolean isAllVisible) {
        isAppBarAllVisible = isAllVisible;
        mSrlContainer.setEnabled(isAppBarAllVisible);
    }
}
