/*
 * Loads one rank period from the project service and shows it as plain text rows. The period key
 * comes in through the rank_type argument, restored into mRankType, and is sent with offset 0 and
 * LIMIT. The result or the failure then sets the shared state view. Each rank record, whether
 * listed or the user's own, is formatted the same way by row.
 */
package com.nd.hy.android.elearning.view.study;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.depend.ElearningDataModule;
import com.nd.hy.android.elearning.data.model.exam.EleExamRankRecord;
import com.nd.hy.android.elearning.data.model.rank.EleStudyLearnRank;
import com.nd.hy.android.elearning.util.ViewUtil;
import com.nd.hy.android.elearning.view.base.BaseEleFragment;
import com.nd.hy.android.elearning.view.common.CommonStateView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * One page of the study rank: the learners of a period in rank order, and the user's own place.
 */
public class EleStudyRankListFragment extends BaseEleFragment {

    /**
     * Only the first 50 entries are requested; the offset is always 0 and no later page is
     * fetched.
     */
    private static final int LIMIT = 50;

    @Restore("rank_type")
    private String mRankType;

    private CommonStateView mStateView;
    private ListView mListView;
    private TextView mTvMine;

    public static EleStudyRankListFragment newInstance(String rankType) {
        Bundle args = new Bundle();
        args.putString("rank_type", rankType);
        EleStudyRankListFragment fragment = new EleStudyRankListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_fragment_study_rank_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mStateView = findViewCall(R.id.ele_state_study_rank);
        mListView = findViewCall(R.id.ele_lv_study_rank);
        mTvMine = findViewCall(R.id.ele_tv_study_rank_mine);
        // Loading stays up until one of the two callbacks replaces it with content, empty or
        // failure.
        mStateView.showLoading();
        bindLifecycle(getDataLayer().getProjectService().getStudyLearnRank(ElearningDataModule.PLATFORM.getProjectId(), mRankType, 0, LIMIT))
                .subscribe(new Action1<EleStudyLearnRank>() {
                    @Override
                    public void call(EleStudyLearnRank rank) {
                        showRank(rank);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mStateView.showLoadFail();
                        showSnackBar(throwable);
                    }
                });
    }

    private void showRank(EleStudyLearnRank rank) {
        List<String> rows = new ArrayList<>();
        // A null item list is treated like an empty one, so the empty state shows.
        if (rank.getItems() != null) {
            for (EleExamRankRecord record : rank.getItems()) {
                rows.add(row(record));
            }
        }
        if (rows.isEmpty()) {
            mStateView.showEmpty();
        } else {
            mStateView.showContent();
        }
        // The adapter is set even when there are no rows, which replaces any earlier list.
        mListView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
        // With no own record the line is blank; otherwise the record is formatted like a list row.
        mTvMine.setText(rank.getMine() == null ? "" : getString(R.string.ele_study_rank_mine, row(rank.getMine())));
    }

    /**
     * Example: position 3, user name u1 and score 87.5 give "3. u1" followed by two spaces and
     * ViewUtil's text for 87.5.
     */
    private static String row(EleExamRankRecord record) {
        return record.getPosition() + ". " + record.getUserName() + "  " + ViewUtil.getFloatString(record.getScore());
    }
}
