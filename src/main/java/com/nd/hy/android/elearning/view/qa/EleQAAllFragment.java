/*
 * Shows every question for the last-learned target as an expandable list grouped by month, with
 * pull-to-refresh and paged load-more. The first page reaches the list only through onUpdate from
 * the loader, which resets the accumulated list. Later pages come from the network observer, which
 * appends them only when pageIndex is above zero. Both paths end in showResultList, which updates
 * pageIndex, sets the footer state and rebuilds the month groups and per-month map for the
 * adapter. A course filter event changes courseId and restarts the loader.
 */
package com.nd.hy.android.elearning.view.qa;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.depend.ElearningDataModule;
import com.nd.hy.android.elearning.data.manager.BaseEleDataManager;
import com.nd.hy.android.elearning.data.model.CoursesItem;
import com.nd.hy.android.elearning.data.model.course.EleLastLearnCourseMessage;
import com.nd.hy.android.elearning.data.model.qa.EleQAListFromCloud;
import com.nd.hy.android.elearning.data.model.qa.EleQAMonthGroup;
import com.nd.hy.android.elearning.data.model.qa.EleQAQuestionFromCloud;
import com.nd.hy.android.elearning.data.provider.EleLoaderFactory;
import com.nd.hy.android.elearning.util.ListViewLoadMoreUtil;
import com.nd.hy.android.elearning.util.UserLastLearnUtil;
import com.nd.hy.android.elearning.view.base.BaseEleFragment;
import com.nd.hy.android.elearning.view.qa.adapter.ExpandableQAListAdapter;
import com.nd.hy.android.hermes.frame.loader.IUpdateListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

/**
 *  在线答疑-答疑首页-全部提问
 */
public class EleQAAllFragment extends BaseEleFragment
        implements IUpdateListener<EleQAListFromCloud> {

    /** 日志标签 */
    public static final String TAG = EleQAAllFragment.class.getSimpleName(); ;
    /**当前页面Loader ID*/
    private static final int LOADER_ID_QA_ALL = genLoaderId();

    /**
     * Next page to request. It advances only after a full page arrives, so a short page is never
     * skipped past.
     */
    private int pageIndex = 0;
    private int pageSize = 10;
    private List<EleQAQuestionFromCloud> questionList = new ArrayList<>();
    /**
     * Set by the filter handler and cleared in onResume, with no other reader in this class.
     */
    private boolean dealFilter = false;
    /**
     * Server-reported total used to decide whether more pages remain.
     */
    private int mDataTotalCount;
    String userId = BaseEleDataManager.getUserProvider().getUserId();
    String projectId = ElearningDataModule.PLATFORM.getProjectId();
    String targetType = "";
    /**
     * Stays null when no last-learned course exists, and fetchDataFromCloud then sends nothing.
     */
    String targetId;
    int courseId = 0;
    /**
     * Groups and map are rebuilt together from questionList on each result, so group and child
     * positions stay consistent for the click handler.
     */
    List<EleQAMonthGroup> mMonthGroups;
    Map<String, List<EleQAQuestionFromCloud>> mQuestionMap;

    private ListViewLoadMoreUtil mLvLoadMoreUtil;
    private View mEmptyView;

    SwipeRefreshLayout mSrlContainer;
    ExpandableListView mExpandableListView;
    ExpandableQAListAdapter mQAListAdapter;

    /**
     * onError shows the message, stops the spinner and sets footer state 1, the state the footer
     * click checks before retrying.
     */
    private Observer<EleQAListFromCloud> observer = new Observer() {
        @Override
        public void onNext(Object object) {
            EleQAListFromCloud eleQAListFromCloud = (EleQAListFromCloud) object;
            handleResult(eleQAListFromCloud);
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            showSnackBar(e.getMessage());
            mSrlContainer.setRefreshing(false);
            mLvLoadMoreUtil.setBottomState(1);
        }

        public void handleResult(EleQAListFromCloud eleQAListFromCloud) {
            mSrlContainer.setRefreshing(false);
            // A page-0 network reply only stops the spinner. Its rows are not shown here because
            // the first page is rendered through onUpdate.
            if (pageIndex > 0 && eleQAListFromCloud != null && eleQAListFromCloud.getTotalCount() != 0) {
                showResultList(eleQAListFromCloud);
            }
        }
    };

    public static EleQAAllFragment newInstance() {
        EleQAAllFragment fragment = new EleQAAllFragment();

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_fragment_all_qa;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        /** 初始化 */
        initData();
        initView();
        // The loader must exist before the first refresh so that page-0 data can arrive through
        // onUpdate.
        initLoader();
        //默认启动刷新
        requestSearchRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the fragment resets to page 0 and fetches again.
        requestSearchRefresh();
        if (dealFilter){
            dealFilter = false;
        }
    }

    /** 初始化Loader */
    private void initLoader() {
        getLoaderManager().initLoader(LOADER_ID_QA_ALL, null,
                EleLoaderFactory.createQAListLoader
                        (userId, EleQAActivity.ELE_QA_TYPE_ALL_QA, targetId, targetType, String.valueOf(courseId), false, this));
    }

    /** 重新开始Loader（当切换了上方课程选择器时） */
    private void restartLoader() {
        // Unlike initLoader, this replaces any existing loader, so the new courseId takes effect.
        getLoaderManager().restartLoader(LOADER_ID_QA_ALL, null,
                EleLoaderFactory.createQAListLoader
                        (userId, EleQAActivity.ELE_QA_TYPE_ALL_QA, targetId, targetType, String.valueOf(courseId), false, this));
    }

    private void initData() {
        EleLastLearnCourseMessage lastLearnCourseMessage = UserLastLearnUtil.queryEleLastLearnCourseMessage(userId);
        if (lastLearnCourseMessage != null) {
            targetType = lastLearnCourseMessage.getTargetType();
            // For the "other" target type the target id is forced to "0" rather than read from the
            // record.
            if (targetType.equals("other")) {
                targetId = "0";
            } else {
                targetId = lastLearnCourseMessage.getTargetId();
            }
        }
    }

    private void initView() {
        mSrlContainer = (SwipeRefreshLayout) findViewCall(R.id.srl_qa_all_fragment);
        mSrlContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestSearchRefresh();
            }
        });

        mEmptyView = findViewCall(android.R.id.empty);
        mExpandableListView = (ExpandableListView) findViewCall(R.id.ele_qa_fragment_all_qa_expandablelistview);
        mExpandableListView.setEmptyView(mEmptyView);

        mExpandableListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh is enabled only when the first row is visible with its top at y
                // 0, so pulling down mid-list scrolls instead of refreshing.
                if (firstVisibleItem == 0) {
                    final View firstView = view.getChildAt(firstVisibleItem);
                    if (firstView != null) {
                        mSrlContainer.setEnabled(firstView.getY() == 0);
                    }
                } else {
                    mSrlContainer.setEnabled(false);
                }

                // Auto load-more needs the last adapter row to be visible and the footer in state
                // 3. Switching to state 0 first stops further scroll events from sending duplicate
                // requests.
                if (mExpandableListView.getLastVisiblePosition() != -1
                        && mExpandableListView.getLastVisiblePosition() >= mExpandableListView.getAdapter().getCount() - 1
                        && mLvLoadMoreUtil.getLoadState() == 3) {
                    mLvLoadMoreUtil.setBottomState(0);
                    requestSearchLoadMore();
                }
            }
        });

        mLvLoadMoreUtil = new ListViewLoadMoreUtil(getActivity(), mExpandableListView, pageSize);
        mLvLoadMoreUtil.setBottomState(3);
        mLvLoadMoreUtil.setBottomClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A footer tap retries only in state 1, which is set on a network error.
                if (1 == mLvLoadMoreUtil.getLoadState()) {
                    requestSearchLoadMore();
                }
            }
        });

        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent,
                                        View v, int groupPosition, int childPosition, long id) {
                // Child positions are resolved through the month key: first the group's month,
                // then that month's list in the map.
                String groupMonthKey = mMonthGroups.get(groupPosition).getMonth();
                List<EleQAQuestionFromCloud> monthlyQuestions = mQuestionMap.get(groupMonthKey);
                final EleQAQuestionFromCloud question = monthlyQuestions.get(childPosition);

                Intent intent = new Intent(getActivity(), EleQAQuestionDetailActivity.class);
                Bundle bundle = new Bundle();
                // The whole question object is passed serialized under "bundle_key_question".
                bundle.putSerializable("bundle_key_question", question);
                intent.putExtras(bundle);
                startActivity(intent);

                return true;
            }
        });
    }


    private void requestSearchRefresh() {
        // Resets paging and drops the accumulated rows before asking for page 0.
        pageIndex = 0;
        questionList.clear();
        fetchDataFromCloud();
    }


    private void requestSearchLoadMore() {
        fetchDataFromCloud();
    }


    /** 从云平台获取数据列表 */
    private void fetchDataFromCloud() {
        // Without a target id no request is sent and the refresh spinner is stopped here.
        if (!TextUtils.isEmpty(targetId)) {
            bindLifecycle(getDataLayer().getQAService()
                    .fetchCourseQAList(projectId, targetId, courseId, EleQAActivity.ELE_QA_TYPE_ALL_QA, pageIndex, pageSize, targetType))
                    .subscribe(observer);
        } else {
            mSrlContainer.setRefreshing(false);
        }
    }

    /** 整理月份分组
     * @param qaListFromCloud 从云平台获取的原始问题列表数据
     * @param questions 解析后的问题列表数据 */
    private List<EleQAMonthGroup> extractMonthGroupList(EleQAListFromCloud qaListFromCloud,
                                                    List<EleQAQuestionFromCloud> questions) {
        return EleQAListFromCloud.getMonthGroupList(qaListFromCloud, questions);
    }


    /** 整理问题哈希表
     * @param qaListFromCloud 从云平台获取的原始问题列表数据
     * @param questions 解析后的问题列表数据
     *  */
    private Map<String, List<EleQAQuestionFromCloud>> extractQuestionMap(
            EleQAListFromCloud qaListFromCloud, List<EleQAQuestionFromCloud> questions) {
        /** 每个月返回的问题列表 */
        List<EleQAQuestionFromCloud> monthQuestionList;
        Map<String, List<EleQAQuestionFromCloud>> questionMap = new HashMap<>();

        // Month keys come from the same helper used for the groups, so each group has a map entry,
        // possibly an empty list.
        List<EleQAMonthGroup> monthGroups = EleQAListFromCloud.getMonthGroupList(qaListFromCloud, questions);
        for (EleQAMonthGroup month : monthGroups) {
            String monthStr = month.getMonth();
            monthQuestionList = new ArrayList<>();
            for (EleQAQuestionFromCloud question : questions) {
                // A question's month key is the first seven characters of its uniform created
                // time. Each question is compared with every month, so the work is months times
                // questions.
                String createdMonthStr = question.getUniformCreatedTime().substring(0, 7);
                if (createdMonthStr.equals(monthStr)) {
                    /** 添加符合月份的问题 */
                    monthQuestionList.add(question);
                }
            }
            questionMap.put(monthStr, monthQuestionList);
        }

        return questionMap;
    }


    private void showResultList(EleQAListFromCloud qaListFromCloud) {
        mDataTotalCount = qaListFromCloud.getTotalCount();

        if (qaListFromCloud.getQuestionList() != null) {
            // Rows accumulate across pages, and the groups below are rebuilt from the full list
            // each time.
            questionList.addAll(qaListFromCloud.getQuestionList());

            if (qaListFromCloud.getQuestionList().size() == pageSize) {
                pageIndex += 1;
            }
        }

        int offset = questionList.size();
        // Example with pageSize 10 and total 25: after page 0 there are 10 rows and pageIndex is
        // 1, so the state is 3. After page 1 there are 20 rows and pageIndex is 2, still state 3.
        // Page 2 returns 5 rows, pageIndex stays 2, and 25 reaches the total, so the state becomes
        // 2 and the scroll load-more stops.
        if (offset >= mDataTotalCount) {
            mLvLoadMoreUtil.setBottomState(2);
        } else {
            mLvLoadMoreUtil.setBottomState(3);
        }

        mMonthGroups = extractMonthGroupList(qaListFromCloud, questionList);
        mQuestionMap = extractQuestionMap(qaListFromCloud, questionList);

        // The adapter is created and attached on the first result only. Later results swap its
        // data and notify it.
        if (mQAListAdapter == null) {
            /** 初始化适配器 */
            mQAListAdapter = new ExpandableQAListAdapter(
                    getActivity(), R.layout.ele_qa_group_list_item, R.layout.ele_qa_list_item);
            mQAListAdapter.setData(mMonthGroups, mQuestionMap);
            mExpandableListView.setAdapter(mQAListAdapter);
        } else {
            mQAListAdapter.setData(mMonthGroups, mQuestionMap);
            mQAListAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onUpdate(EleQAListFromCloud eleQAListFromCloud) {
        if (eleQAListFromCloud != null) {
            try {
                // A loader update is treated as a fresh first page, so earlier pages are discarded
                // before it is shown.
                pageIndex = 0;
                questionList.clear();
                showResultList(eleQAListFromCloud);
            }
            catch (Exception e) {
                // Any exception while rendering is only printed, and the list keeps its previous
                // content.
                e.printStackTrace();
            }
        }
    }

    /**处理课程  筛选*/
    @ReceiveEvents(name = "quiz_item_filter_course")
    private void dealFilter(CoursesItem coursesItem){
        // The item id must parse as an integer, otherwise parseInt throws.
        courseId = Integer.parseInt(coursesItem.getItemId());
        restartLoader();
        dealFilter = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears sticky events under the filter event name when the fragment is destroyed.
        EventBus.clearStickyEvents("quiz_item_filter_course");
    }
}
