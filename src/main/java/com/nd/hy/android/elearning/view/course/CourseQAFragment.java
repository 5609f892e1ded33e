/*
 * Shows a course's question-and-answer tab: a paged list of questions grouped by month, with
 * pull-to-refresh, load-more at the list end, and buttons to ask a question or open one.
 * afterCreate reads the course from the arguments to set courseId, targetType and targetId, then
 * builds the views. onResume runs on first show or when the user id changes: it restarts a loader
 * whose onUpdate callback resets the list to its first page, and it also starts a service fetch.
 * Service replies reach observer, which appends only pages after the first. showResultList is the
 * shared sink: it appends to questionList, advances pageIndex, sets the adapter's bottom state and
 * regroups the whole list by month.
 */
package com.nd.hy.android.elearning.view.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.depend.ElearningDataModule;
import com.nd.hy.android.elearning.data.manager.BaseEleDataManager;
import com.nd.hy.android.elearning.data.model.qa.EleQAListFromCloud;
import com.nd.hy.android.elearning.data.model.qa.EleQAMonthGroup;
import com.nd.hy.android.elearning.data.model.qa.EleQAQuestionFromCloud;
import com.nd.hy.android.elearning.data.provider.EleLoaderFactory;
import com.nd.hy.android.elearning.util.LoginValidateUtil;
import com.nd.hy.android.elearning.view.base.BaseEleFragment;
import com.nd.hy.android.elearning.view.qa.EleQAAskQuestionActivity;
import com.nd.hy.android.elearning.view.qa.EleQAQuestionDetailActivity;
import com.nd.hy.android.elearning.view.qa.adapter.CourseQaRvAdapter;
import com.nd.hy.android.hermes.frame.loader.IUpdateListener;
import com.nd.hy.android.platform.course.view.common.StudyTabItem;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

public class CourseQAFragment extends BaseEleFragment
        implements CourseQaRvAdapter.CourseQaOnClickListener, IUpdateListener<EleQAListFromCloud> {

    private static final String TAG             = CourseQAFragment.class.getSimpleName();
    /**
     * Used as the id for restartLoader, so each call replaces the same loader instead of adding
     * another.
     */
    private static final int    LOAD_ID_QA_LIST = genLoaderId();

    AppBarLayout                            mAppBarLayout;

    /**
     * Maps a month string to the questions created in that month; rebuilt from questionList on
     * every showResultList and handed to the adapter together with mMonthGroups.
     */
    Map<String, List<EleQAQuestionFromCloud>> mQuestionMap;
    List<EleQAMonthGroup>                   mMonthGroups;

    SwipeRefreshLayout       mSrlContainer;
    View                     mEmptyView;
    TextView                 mAskQuestionTextView;

    AppBarLayout.OnOffsetChangedListener mOffsetChangedListener;

    /**
     * Last user id the list was loaded for; null until the first onResume, so the first resume
     * always loads.
     */
    String userId;
    String targetId;
    String targetType;

    /**
     * Page the next service fetch asks for; reset to 0 by refresh and onUpdate, and advanced only
     * when a reply holds a full pageSize of questions.
     */
    private int                             pageIndex            = 0;
    private int                             pageSize             = 10;
    /**
     * All questions loaded since the last onUpdate, across pages; the adapter data is regrouped
     * from it each time.
     */
    private List<EleQAQuestionFromCloud>    questionList         = new ArrayList<>();

    String                                  projectId            = ElearningDataModule.PLATFORM.getProjectId();
    /**
     * Parsed from the course info in initData; while it stays 0, initLoader starts no loader.
     */
    int                                     courseId             = 0;
    private int                             mDataTotalCount;
    private RecyclerView                    mRecyclerView;
    private Context                         mContext;

    private CourseQaRvAdapter               mRvAdapter;
    /**
     * Adapter position of the last visible row, refreshed on every scroll so the idle check can
     * tell whether the list end is showing.
     */
    private int                             lastVisibleItem;
    private LinearLayoutManager             mLinearLayoutManager;

    /**
     * 创建 Tab 标签项
     */
    public static StudyTabItem createTabItem(PlatformCourseInfo pCourse) {
        // The course is stored under the "course" key that initData reads back, and the tab item
        // names this class as the fragment to create.
        Bundle args = new Bundle();
        args.putSerializable("course", pCourse);
        StudyTabItem tabItem = new StudyTabItem();
        tabItem.setArguments(args);
        tabItem.setFragmentClazz(CourseQAFragment.class);
        tabItem.setTitleResId(R.string.ele_qa_fragment_course_study_tab_title);
        return tabItem;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_fragment_course_study_qa_tab;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The app bar belongs to the host activity's layout, so it is looked up there; if it is
        // not found, setAppBarLayout adds no listener.
        setAppBarLayout((AppBarLayout) getActivity().findViewById(R.id.abl_course_study));
        setSwipeRefreshLayout(mSrlContainer);
    }

    /**
     * 为 swipeRefreshLayout 派发 dragging 动作安排上 appBarLayout.addOnOffsetChangedListener，记得取消订阅
     */
    public void setAppBarLayout(AppBarLayout appBarLayout) {
        mAppBarLayout = appBarLayout;
        if (mAppBarLayout != null) {
            mOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                    // Pull-to-refresh is enabled only while the app bar is fully expanded (offset
                    // 0); any other offset disables it, so a drag is not taken as a refresh.
                    if (isSwipeRefreshEnabled()) {
                        if (offset == 0) {
                            // Dragging Enable
                            mSrlContainer.setEnabled(true);
                        } else {
                            // Dragging Disable
                            mSrlContainer.setEnabled(false);
                        }
                    }
                }
            };
            mAppBarLayout.addOnOffsetChangedListener(mOffsetChangedListener);
        }
    }

    protected void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        mSrlContainer = swipeRefreshLayout;
    }

    protected boolean isSwipeRefreshEnabled() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        String changeUserId = BaseEleDataManager.getUserProvider().getUserId();
        // Reloads only on first resume or after the signed-in user changes, so returning from the
        // ask or detail screens keeps the loaded pages.
        if (null == userId || !userId.equals(changeUserId)) {
            userId = changeUserId;
            // Both run: the loader feeds onUpdate, which shows the first page, while the reply to
            // requestSearchRefresh's page-0 request is passed over by handleQAList.
            initLoader();
            requestSearchRefresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        // An exception while finding views is printed and swallowed, leaving later fields unset.
        try {
            initData();
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initLoader() {
        if (courseId > 0) {
            // restartLoader with the same id replaces any previous loader, so a user change
            // reloads with the new userId; results come back through this fragment's onUpdate.
            getLoaderManager().restartLoader(LOAD_ID_QA_LIST,
                    null,
                    EleLoaderFactory.createQAListLoader(userId, 3, targetId, targetType, String.valueOf(courseId), false, this));

        }
    }

    private void initData() {
        try {
            mContext = getActivity();
            PlatformCourseInfo platformCourseInfo = (PlatformCourseInfo) getArguments().getSerializable("course");
            if (platformCourseInfo != null) {
                // A non-numeric course id throws here; the catch below leaves courseId at 0 and
                // the target fields null, so neither the loader nor the fetch starts.
                courseId = Integer.parseInt(platformCourseInfo.getCourseId());
                Integer jumpfromInteger = (Integer) platformCourseInfo.getExData().get("jump_from");
                // A null jump_from, which is what plain go() and goToStudyContinue() pass, is
                // handled as the public course source.
                switch (jumpfromInteger == null ? CourseStudyLauncher.GO_FROM_PUBLIC_COURSE : jumpfromInteger) {
                    case CourseStudyLauncher.GO_FROM_PUBLIC_COURSE:
                        targetType = "other";
                        targetId = "0";
                        break;
                    case CourseStudyLauncher.GO_FROM_TRAIN:
                        targetType = "train";
                        targetId = (String) platformCourseInfo.getExData().get("target_id");
                        break;
                    case CourseStudyLauncher.GO_FROM_JOB:
                        targetType = "job";
                        targetId = (String) platformCourseInfo.getExData().get("target_id");
                        break;
                    // targetType comes from channel_type; if it is missing, contentEquals throws
                    // and the catch leaves targetId unset. A jump_from matching no case also
                    // leaves both fields null, so fetchDataFromCloud sends nothing.
                    case CourseStudyLauncher.GO_FROM_MY_STUDY:
                        targetType = (String) platformCourseInfo.getExData().get("channel_type");
                        targetId = (String) platformCourseInfo.getExData().get("target_id");
                        if (targetType.contentEquals("other")) {
                            targetId = "0";
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        mSrlContainer = (SwipeRefreshLayout) findViewCall(R.id.srl_qa_course_fragment);
        mSrlContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestSearchRefresh();
            }
        });
        mEmptyView = findViewCall(android.R.id.empty);

        mRecyclerView = (RecyclerView) findViewCall(R.id.ele_qa_fragment_course_study_qa_tab_expandablelistview);
        mRecyclerView.setHasFixedSize(true);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 滑到底部且底部状态为 3 时加载下一页
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mRvAdapter.getItemCount() && mRvAdapter.getLoadState() == 3) {
                    // Setting state 0 before fetching means a second idle event at the end starts
                    // no duplicate request, because the check above needs state 3.
                    mRvAdapter.setBottomState(0);
                    requestSearchLoadMore();
                }
            }
        });
        mRvAdapter = new CourseQaRvAdapter(getActivity(), this);
        mRecyclerView.setAdapter(mRvAdapter);

        mAskQuestionTextView = (TextView) findViewCall(R.id.ele_qa_fragment_course_study_qa_tab_ask_question_button_tv);
        mAskQuestionTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                starQAAskQuestionActivity();
            }
        });
    }

    private void starQAAskQuestionActivity(){
        // The ask screen opens only when loginValidate returns true.
        if (LoginValidateUtil.loginValidate(getActivity().getSupportFragmentManager())) {
            Intent intent = new Intent(mContext, EleQAAskQuestionActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 搜索更多
     */
    private void requestSearchLoadMore() {
        fetchDataFromCloud();//请求数据填充
    }

    /**
     * 刷新搜索
     */
    private void requestSearchRefresh() {
        pageIndex = 0;// 下拉刷新为第一页
        fetchDataFromCloud();//请求数据填充
    }

    private void fetchDataFromCloud() {
        // Without a targetId, refresh and load-more send no request.
        if (!TextUtils.isEmpty(targetId)) {
            bindLifecycle(getDataLayer().getQAService().fetchCourseQAList(projectId, targetId, courseId, 3, pageIndex, pageSize, targetType)).subscribe(observer);
        }
    }

    /**
     * Receives every service reply; because the Observer is raw, onNext takes Object and casts it.
     */
    private Observer<EleQAListFromCloud> observer = new Observer(){

        @Override
        public void onNext(Object result) {
            handleQAList((EleQAListFromCloud) result);
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            // On failure the bottom is set to state 1, the only state onLoadMoreClick retries
            // from.
            showSnackBar(e);
            mSrlContainer.setRefreshing(false);
            mRvAdapter.setBottomState(1);
        }

        public void handleQAList(EleQAListFromCloud qaListFromCloudList) {
            mSrlContainer.setRefreshing(false);
            // Replies while pageIndex is 0 are not shown here, since onUpdate shows the first
            // page; later pages are appended only when the total count is nonzero.
            if(pageIndex>0 && null != qaListFromCloudList && 0 != qaListFromCloudList.getTotalCount()) {
                showResultList(qaListFromCloudList);
            }
        }
    };

    private List<EleQAMonthGroup> extractMonthGroupList(EleQAListFromCloud qaListFromCloud, List<EleQAQuestionFromCloud> questions) {
        return EleQAListFromCloud.getMonthGroupList(qaListFromCloud, questions);
    }

    /**
     * Compares each question's first seven created-time characters with each group's month string,
     * costing months times questions. A question whose prefix matches no group is left out, and a
     * created time shorter than seven characters makes substring throw.
     */
    private Map<String, List<EleQAQuestionFromCloud>> extractQuestionMap(EleQAListFromCloud qaListFromCloud, List<EleQAQuestionFromCloud> questions) {
        Map<String, List<EleQAQuestionFromCloud>> questionMap = new HashMap<>();
        List<EleQAMonthGroup> monthGroups = EleQAListFromCloud.getMonthGroupList(qaListFromCloud, questions);
        for (EleQAMonthGroup month : monthGroups) {
            String monthStr = month.getMonth();
            List<EleQAQuestionFromCloud> monthQuestionList = new ArrayList<>();
            for (EleQAQuestionFromCloud question : questions) {
                String createdMonthStr = question.getUniformCreatedTime().substring(0, 7);
                if (createdMonthStr.equals(monthStr)) {
                    monthQuestionList.add(question);
                }
            }
            questionMap.put(monthStr, monthQuestionList);
        }
        return questionMap;
    }

    private void showResultList(EleQAListFromCloud qaListFromCloud) {
        // 展示 Results
        mDataTotalCount = qaListFromCloud.getTotalCount();
        if (mDataTotalCount > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }
        // 若有更多结果，则更新页号
        if(null != qaListFromCloud.getQuestionList()) {
            questionList.addAll(qaListFromCloud.getQuestionList());
            // A short page leaves pageIndex unchanged.
            if (qaListFromCloud.getQuestionList().size() == pageSize) {
                pageIndex ++;//加载数据成功,增加此页
            }
        }
        // With pageSize 10 and a total of 25, the first page gives 10 (pageIndex 1, state 3) and
        // the next gives 20 (pageIndex 2, state 3). The last five give 25, which leaves pageIndex
        // at 2 and sets state 2, so the scroll check stops loading.
        int offset = questionList.size();
        if(offset >= mDataTotalCount) {
            mRvAdapter.setBottomState(2);
        } else {
            mRvAdapter.setBottomState(3);
        }

        // Both structures are rebuilt from the whole questionList, not just the new page, so the
        // adapter always gets the full grouped list.
        mMonthGroups = extractMonthGroupList(qaListFromCloud, questionList);
        mQuestionMap = extractQuestionMap(qaListFromCloud, questionList);
        mRvAdapter.setData(mMonthGroups, mQuestionMap);

        mRvAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUpdate(EleQAListFromCloud qaListFromCloud) {
        if(null != qaListFromCloud) {
            try {
                pageIndex = 0;// 创建新 loader 为第一页
                // Clearing first makes onUpdate replace, rather than append to, what is shown.
                questionList.clear();
                showResultList(qaListFromCloud);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onGroupClick() {

    }

    @Override
    public void onChildClick(EleQAQuestionFromCloud question) {
        // Opens the detail screen only when loginValidate returns true, passing the tapped
        // question as a Serializable extra under bundle_key_question.
        if (LoginValidateUtil.loginValidate(getActivity().getSupportFragmentManager())) {
            Intent intent = new Intent(mContext, EleQAQuestionDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_key_question", question);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onItemClick(int position, EleQAQuestionFromCloud tempModel) {

    }

    @Override
    public void onLoadMoreClick() {
        // A tap on the bottom row retries only after an error (state 1); state 0 is set first, as
        // in the scroll path.
        if (1 == mRvAdapter.getLoadState()) {
            mRvAdapter.setBottomState(0);
            requestSearchLoadMore();
        }
    }
}
