/*
 * Shows one kind of Q&A list for the user's last learned course, grouped by month in an expandable
 * list. newInstance stores the kind in the arguments; afterCreate wires the list, child taps and
 * pull-to-refresh, then makes the first request. Each request looks up the last learned course and
 * fetches up to PAGE_SIZE questions, and showList rebuilds the month groups and a
 * month-to-questions map before handing both to the adapter. The refresh spinner is stopped on
 * every way out of a request: no course, success or error.
 */
package com.nd.hy.android.elearning.view.qa;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;

import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.depend.ElearningDataModule;
import com.nd.hy.android.elearning.data.manager.BaseEleDataManager;
import com.nd.hy.android.elearning.data.model.course.EleLastLearnCourseMessage;
import com.nd.hy.android.elearning.data.model.qa.EleQAListFromCloud;
import com.nd.hy.android.elearning.data.model.qa.EleQAMonthGroup;
import com.nd.hy.android.elearning.data.model.qa.EleQAQuestionFromCloud;
import com.nd.hy.android.elearning.util.UserLastLearnUtil;
import com.nd.hy.android.elearning.view.base.BaseEleFragment;
import com.nd.hy.android.elearning.view.qa.adapter.ExpandableQAListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * A Q&A page of one kind (my questions or FAQ) for the last course learned, by month.
 */
public class EleQAListFragment extends BaseEleFragment {

    private static final String ARG_TYPE = "qa_type";
    /**
     * Sent as the page size of every request; no later pages are requested here.
     */
    private static final int PAGE_SIZE = 20;

    private SwipeRefreshLayout mSrlContainer;
    private ExpandableListView mListView;
    private ExpandableQAListAdapter mAdapter;
    private List<EleQAMonthGroup> mMonthGroups = new ArrayList<>();
    /**
     * Keyed by each group's month text and rebuilt from scratch on each result.
     */
    private Map<String, List<EleQAQuestionFromCloud>> mQuestionMap = new HashMap<>();

    /**
     * Built through this so the kind lives in the arguments bundle, which the fragment keeps
     * across recreation.
     */
    public static EleQAListFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        EleQAListFragment fragment = new EleQAListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_fragment_all_qa;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mSrlContainer = (SwipeRefreshLayout) findViewCall(R.id.srl_qa_all_fragment);
        mListView = (ExpandableListView) findViewCall(R.id.ele_qa_fragment_all_qa_expandablelistview);
        mListView.setEmptyView(findViewCall(android.R.id.empty));
        mAdapter = new ExpandableQAListAdapter(getActivity(), R.layout.ele_qa_group_list_item, R.layout.ele_qa_list_item);
        mListView.setAdapter(mAdapter);
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent intent = new Intent(getActivity(), EleQAQuestionDetailActivity.class);
                // The question at the tapped group and child is passed whole as an extra;
                // returning true marks the click as handled.
                intent.putExtra("bundle_key_question", mAdapter.getChild(groupPosition, childPosition));
                startActivity(intent);
                return true;
            }
        });
        mSrlContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }
        });
        // Loads once on creation; later loads come only from pull-to-refresh.
        requestData();
    }

    private void requestData() {
        EleLastLearnCourseMessage last = UserLastLearnUtil.queryEleLastLearnCourseMessage(BaseEleDataManager.getUserId());
        // Without a last learned course nothing is fetched, and a running refresh spinner is
        // stopped.
        if (last == null) {
            mSrlContainer.setRefreshing(false);
            return;
        }
        // A course of target type "other" is queried with target id "0"; the type itself is still
        // sent as the last argument.
        String targetId = "other".equals(last.getTargetType()) ? "0" : last.getTargetId();
        bindLifecycle(getDataLayer().getQAService().fetchCourseQAList(ElearningDataModule.PLATFORM.getProjectId(), targetId, 0,
                getArguments().getInt(ARG_TYPE), 0, PAGE_SIZE, last.getTargetType()))
                .subscribe(new Action1<EleQAListFromCloud>() {
                    @Override
                    public void call(EleQAListFromCloud list) {
                        mSrlContainer.setRefreshing(false);
                        showList(list);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mSrlContainer.setRefreshing(false);
                        showSnackBar(throwable);
                    }
                });
    }

    private void showList(EleQAListFromCloud list) {
        // A missing question list is treated as empty, so every group gets an empty list.
        List<EleQAQuestionFromCloud> questions = list.getQuestionList() == null
                ? new ArrayList<EleQAQuestionFromCloud>() : list.getQuestionList();
        // The groups come from EleQAListFromCloud.getMonthGroupList, and their order becomes the
        // adapter's group order.
        mMonthGroups = EleQAListFromCloud.getMonthGroupList(list, questions);
        mQuestionMap = new HashMap<>();
        for (EleQAMonthGroup group : mMonthGroups) {
            List<EleQAQuestionFromCloud> monthQuestions = new ArrayList<>();
            for (EleQAQuestionFromCloud question : questions) {
                // Each group scans all questions and takes those whose uniform created time begins
                // with its month text, so a question matching no month appears in no group.
                if (question.getUniformCreatedTime().startsWith(group.getMonth())) {
                    monthQuestions.add(question);
                }
            }
            mQuestionMap.put(group.getMonth(), monthQuestions);
        }
        // notifyDataSetChanged follows setData so the expandable list redraws with the new groups.
        mAdapter.setData(mMonthGroups, mQuestionMap);
        mAdapter.notifyDataSetChanged();
    }
}
