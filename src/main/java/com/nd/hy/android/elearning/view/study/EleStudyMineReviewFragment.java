/*
 * Shows the review tab of the user's study list as a swipe-refreshable RecyclerView whose items
 * can be opened or have their enrolment cancelled. afterCreate builds the views and registers a
 * local loader whose onUpdate replaces the list, while onResume and pull-to-refresh ask the
 * project service for the first page. Later pages are requested with a cursor made of the last
 * shown item's channel and id, which showContent records. The adapter's bottom state decides when
 * scrolling or a footer tap may ask for more, and item taps open a train, job or course screen by
 * channel.
 */
package com.nd.hy.android.elearning.view.study;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.depend.ElearningDataModule;
import com.nd.hy.android.elearning.data.model.EleStudyMine;
import com.nd.hy.android.elearning.data.model.EleStudyMineItem;
import com.nd.hy.android.elearning.data.provider.EleLoaderFactory;
import com.nd.hy.android.elearning.util.ToastUtil;
import com.nd.hy.android.elearning.util.ViewUtil;
import com.nd.hy.android.elearning.view.base.BaseViewBridge;
import com.nd.hy.android.elearning.view.common.CommonDividerItemDecoration;
import com.nd.hy.android.elearning.view.common.CommonStateView;
import com.nd.hy.android.elearning.view.course.CourseStudyLauncher;
import com.nd.hy.android.elearning.view.job.EleJobIntroActivity;
import com.nd.hy.android.elearning.view.study.adapter.EleStudyMineReviewRVAdapter;
import com.nd.hy.android.elearning.view.train.EleTrainIntroActivity;
import com.nd.hy.android.elearning.widget.CommonConfirmDlg;
import com.nd.hy.android.hermes.frame.loader.IUpdateListener;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.functions.Action1;

/**
 * 学习中心-我的学习-审核
 */
public class EleStudyMineReviewFragment extends BaseStudyTabFragment implements AdapterView.OnItemClickListener,BaseViewBridge<List<EleStudyMineItem>>,EleStudyMineOnClickListener,IUpdateListener<EleStudyMine> {

    public static final String TAG = EleStudyMineReviewFragment.class.getSimpleName();
    private SwipeRefreshLayout mSrlContainer;
    private RecyclerView mRvList;
    private LinearLayoutManager mLinearLayoutManager;
    private EleStudyMineReviewRVAdapter mAdapter;
    private List<EleStudyMineItem> dataList = new ArrayList<>();
    /**
     * Page size for every request; a response with fewer items than this marks the end of the
     * list.
     */
    private int page_Size = 10;
    @Restore("project_id")
    private String mProjectId;
    /**
     * Passed unchanged to the search service as its group argument.
     */
    private final int group = 2;
    private CommonStateView commonStateView;
    /**
     * Paging cursor: the id and channel of the last item in dataList, set by showContent. Until
     * then the channel is empty, which requestSearchLoadMore matches to no case, so no load-more
     * request is sent.
     */
    private int mLastId =  0;
    @Restore("user_id")
    private String mUserId;
    private String mLastChannel = "";
    private RelativeLayout lllist;


    @Override
    protected int getLayoutId() {
        return R.layout.ele_study_mine_tab_fragment_review;
    }
    private boolean isAppBarAllVisible;
    private int lastVisibleItem;

    @ReceiveEvents(name = "StudyMineAppBarLayoutOffsetChanged")
    private void setAppBarAllVisible(boolean isVisible) {
        isAppBarAllVisible = isVisible;
        mSrlContainer.setEnabled(isAppBarAllVisible);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // 1.初始化View
        initView();
        // 2.加载数据
        loadLocalData();
    }

    @Override
    public void onResume() {
        // Asks for the first page on every resume; with all three cursors null, the observer below
        // doesn't append the result to the list.
        requestData(null,null,null,page_Size);
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void bindView(List<EleStudyMineItem> data) {
        if(data!=null){
            dataList.addAll(data);
            if(mAdapter!=null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * When paging, exactly one of the three cursor ids is set, chosen by requestSearchLoadMore
     * from the last item's channel; all three null means the first page.
     */
    private void requestData(Integer last_single_course,Integer last_job_id,Integer last_train_id,int count){
        bindLifecycle(getDataLayer().getProjectService().getStudyMineSearch(mProjectId, group, count, last_single_course,last_job_id,last_train_id))
                .subscribe(getEleStudyMineObserver(last_single_course,last_job_id,last_train_id,count));
    }

    private Observer<EleStudyMine> getEleStudyMineObserver(Integer last_single_course, Integer last_job_id, Integer last_train_id,int count) {
        return new Observer<EleStudyMine>() {

            @Override
            public void onCompleted() {
                dismissRefresh();
            }

            @Override
            public void onError(Throwable e) {
                showSnackBar(e.getMessage());
                if (dataList.size() == 0){
                    showLoadFail();
                }
                // Marks the footer as failed; onBottomLoadMoreClick retries only from this state.
                mAdapter.setBottomState(1);
                onCompleted();

            }

            @Override
            public void onNext(EleStudyMine studyMines) {
                handleData(studyMines);
            }

            private void handleData(EleStudyMine studyMines) {
                // Only paging responses are appended here. A first-page response, with all cursors
                // null, just stops the refresh spinner; it is onUpdate that replaces the list.
                if (last_single_course != null || last_job_id != null || last_train_id != null) {
                    if (studyMines != null && studyMines.getItems() != null) {

                        // The footer state is set before appending, from the size of this page
                        // alone.
                        setBottomState(studyMines, page_Size);
                        showContent(studyMines.getItems());
                    }
                }
                dismissRefresh();
            }
        };
    }

    private void requestRefreshData(){
        requestData(null, null, null, page_Size);
    }


    private void requestSearchLoadMore(){
        // Example: if the last item has channel "job" and id 42, this asks for 10 items after job
        // 42; "train" and "other" put the id in the train or single-course slot instead. Any other
        // channel sends nothing.
        switch (mLastChannel){
            case  "job":
                requestData(null, mLastId, null, page_Size);
                break;
            case "train":
                requestData(null, null, mLastId, page_Size);
                break;
            case "other":
                requestData(mLastId, null, null, page_Size);
                break;
        }
    }
    private void loadLocalData() {
        // Registers the cached search loader for group 2 and this user, with this fragment as its
        // update listener, so its results go to onUpdate.
        getLoaderManager().initLoader(genLoaderId(), null,EleLoaderFactory.createEleStudyMineSearchLoader(2, mUserId, this));
    }


    private Observer<EleStudyMine> getEleStudyMineObserver() {
        return new Observer<EleStudyMine>() {
            @Override
            public void onCompleted() {
                dismissRefresh();
            }

            @Override
            public void onError(Throwable e) {
                showSnackBar(e);
                if (dataList.size() == 0){
                    showLoadFail();
                }
                mAdapter.setBottomState(1);
                onCompleted();

            }

            @Override
            public void onNext(EleStudyMine studyMines) {
                handleData(studyMines);
            }

            private void handleData(EleStudyMine studyMines) {
                if (mLastId != 0) {
                    if (studyMines != null && studyMines.getItems() != null) {

                        setBottomState(studyMines, page_Size);
                        showContent(studyMines.getItems());
                    }
                }

                onCompleted();
            }
        };
    }

    private void setBottomState(EleStudyMine studyMines, int page_Size) {
        // Example with page_Size 10: a page of 7 items sets state 2, and scrolling no longer loads
        // more. Exactly 10 sets state 3, the state in which scrolling to the end requests the next
        // page.
        if (studyMines.getItems().isEmpty() || studyMines.getItems().size() < page_Size) {
            mAdapter.setBottomState(2);
        }else{
            mAdapter.setBottomState(3); }
    }

    private void initView() {
        // getArguments must be non-null here, so the fragment has to be created with a bundle
        // holding project_id and user_id.
        mProjectId = getArguments().getString("project_id");
        mUserId = getArguments().getString("user_id");
        mSrlContainer = (SwipeRefreshLayout) findViewCall(R.id.ele_study_learning_swipe);
        mSrlContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                //刷新我的学习订阅
                EventBus.postEvent("event_mystudy_refresh");
                requestRefreshData();
            }
        });
        commonStateView = (CommonStateView) findViewCall(R.id.ele_fl_common_state_review);
        mRvList = (RecyclerView) findViewCall(R.id.ele_study_list);
        mRvList.setHasFixedSize(true);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRvList.setLayoutManager(mLinearLayoutManager);
        mRvList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recorded on each scroll so onScrollStateChanged can tell whether the last
                // adapter position is on screen.
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling stops with the last adapter position visible and
                // the footer in state 3. For example, with 11 adapter items, last visible position
                // 10 qualifies. State 0 is set first, so a second idle event fails the state check
                // and the same page isn't requested twice.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount() && mAdapter.getLoadState() == 3) {
                    mAdapter.setBottomState(0);
                    requestSearchLoadMore();
                }
            }
        });
        // The adapter is built over dataList itself, so showContent and onUpdate change the list
        // it displays.
        mAdapter = new EleStudyMineReviewRVAdapter(getActivity(), dataList,this);
        CommonDividerItemDecoration itemDecoration = new CommonDividerItemDecoration(getActivity(), mLinearLayoutManager.getOrientation(),
                R.color.ele_color_10, (int) getResources().getDimension(R.dimen.list_divider_15dp));
        mRvList.addItemDecoration(itemDecoration);
        mRvList.setAdapter(mAdapter);
        lllist = (RelativeLayout) findViewCall(R.id.lllist);
        lllist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(),"eeee",Toast.LENGTH_LONG).show();
            }
        });
        mRvList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


    }



    @Override
    public int getSubPageTitle() {
        return R.string.ele_study_mine_review;
    }

    /**
     * A non-empty local result clears the list and replaces it. An empty one clears the list, shows
     * the empty state and posts a refresh event.
     */
    @Override
    public void onUpdate(EleStudyMine eleStudyMine) {
        if(eleStudyMine!=null) {
            try {
                if (eleStudyMine.getItems() != null && eleStudyMine.getItems().size() != 0) {
                    if (eleStudyMine.getItems() != null) {
                        // The list is cleared first because showContent appends, so a repeated
                        // loader update replaces the list instead of duplicating it.
                        dataList.clear();
                        setBottomState(eleStudyMine, page_Size);
                        showContent(eleStudyMine.getItems());
                    }
                } else {
                    dataList.clear();
                    mAdapter.notifyDataSetChanged();
                    showEmpty();
                    // An empty local result posts the same refresh event as pull-to-refresh.
                    EventBus.postEvent("event_mystudy_refresh");
                }
            }catch (Exception e){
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
    public void showContent(List<EleStudyMineItem> data) {
        // Appends data, then takes the paging cursor from the last item of the whole list, so a
        // null or empty page keeps the previous cursor.
        commonStateView.showContent();
        if(data!=null){
            dataList.addAll(data);
        }
        if (!dataList.isEmpty()) {
            mLastChannel = dataList.get(dataList.size() - 1).getChannel();
            mLastId = dataList.get(dataList.size() - 1).getId();
        }
            // initView already creates mAdapter, so the else branch is the one normally taken; the
            // null branch recreates the adapter over the same dataList.
            if (mAdapter == null) {
                mAdapter = new EleStudyMineReviewRVAdapter(getActivity(), dataList, this);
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
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener
                                             listener) {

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
    public void showToast(String msg) {
        showSnackBar(msg);
    }

    @Override
    public void onItemClick(EleStudyMineItem eleStudyMineMessage) {
        toStudyDdeil(eleStudyMineMessage);

    }

    private void toStudyDdeil(EleStudyMineItem eleStudyMineMessage) {
        // Dispatch by channel, so getChannel must be non-null. A train gets its id as a String
        // extra, a job gets its id as returned by getId, and "other" opens the public course
        // player for this project. Any other channel does nothing.
        if(eleStudyMineMessage.getChannel().contentEquals("train")){
            Intent intent = new Intent(getActivity(), EleTrainIntroActivity.class);
            intent.putExtra("train_id",eleStudyMineMessage.getId()+"");
            intent.putExtra("train_name",eleStudyMineMessage.getTitle());
            getActivity().startActivity(intent);
            return;

        }else {
         if (eleStudyMineMessage.getChannel().contentEquals("job")){
            Intent intent = new Intent(getActivity(), EleJobIntroActivity.class);
            intent.putExtra("job_id", eleStudyMineMessage.getId());
            intent.putExtra("job_name",eleStudyMineMessage.getTitle());
            getActivity().startActivity(intent);
            return;

        }else {
            if (eleStudyMineMessage.getChannel().contentEquals("other")){
                CourseStudyLauncher.goFromPublicCourse(getActivity(), mProjectId, "2",eleStudyMineMessage.convertPlatformCourse(), 1);

                return;
            }
        }}
    }

    @Override
    public void onItemLastCourseClick(EleStudyMineItem eleStudyMineMessage) {

    }

    @Override
    public void cancelEnroll(EleStudyMineItem eleStudyMineMessage) {
        // Nothing is cancelled until the right button of the confirm dialog is pressed.
        showCandleDialog(eleStudyMineMessage);

    }
    private void train_cancle(EleStudyMineItem eleStudyMineMessage) {
        if(dataList !=null) {
            // Reloads the first page after a successful cancel.
            requestRefreshData();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes dataList directly.
        onItemClick(dataList.get(position));
    }

    private void showCandleDialog(final EleStudyMineItem eleStudyMineItem) {
        ViewUtil.safeShowDialogFragment(getActivity().getSupportFragmentManager(),
                new ViewUtil.IDialogBuilder() {
                    @Override
                    public DialogFragment build() {
                        return buildConfirmDlg();
                    }

                    private CommonConfirmDlg buildConfirmDlg() {
                        return getCancleConfirmDlg(eleStudyMineItem);
                    }
                }, CommonConfirmDlg.TAG);
    }


    private CommonConfirmDlg getCancleConfirmDlg(final EleStudyMineItem eleStudyMineMessage) {

        final CommonConfirmDlg cancleConfirmDlg = new CommonConfirmDlg();
        cancleConfirmDlg.setContentGravity(Gravity.CENTER_HORIZONTAL);
        cancleConfirmDlg.setContent(getString(R.string.ele_study_mine_cancele_dialog_content));
        cancleConfirmDlg.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            @Override
            public void OnLeftClickListener() {
                cancleConfirmDlg.dismiss();
            }

            @Override
            public void OnRightClickListener() {
                // The right button confirms: it sends the cancel request, then closes the dialog
                // without waiting for the result.
                requestForcancle(eleStudyMineMessage);
                cancleConfirmDlg.dismiss();
            }
        });

        return cancleConfirmDlg;
    }

    private void requestForcancle(final EleStudyMineItem eleStudyMineMessage) {
        // Sends the platform-wide project id rather than mProjectId, together with the item id as
        // a string. On success it reloads the first page and shows a toast; on failure it only
        // shows the error message.
        bindLifecycle(getDataLayer().getProjectService()
                .CancleEnroll(ElearningDataModule.PLATFORM.getProjectId(), eleStudyMineMessage.getId() + ""))
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        handleSuccess(s);
                    }

                    private void handleSuccess(String s) {
                        train_cancle(eleStudyMineMessage);
                        Toast.makeText(getActivity(),getString(R.string.ele_study_mine_cancle_signup_success), Toast.LENGTH_LONG).show();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    private void handleError(Throwable throwable) {
                        ToastUtil.toast(throwable.getMessage());
                    }
                });
    }

    @Override
    public void onBottomLoadMoreClick() {
                // A footer tap retries only after a failed load (state 1). State 0 is set before
                // the request, so further taps are ignored until the load finishes.
                if (1 == mAdapter.getLoadState()) {
                    mAdapter.setBottomState(0);
                    requestSearchLoadMore();
                }
    }

}
