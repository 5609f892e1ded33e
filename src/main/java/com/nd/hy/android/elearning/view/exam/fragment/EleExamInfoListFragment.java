/*
 * Loads the exams of the train passed in the arguments from the exam service, shows their titles
 * in a list, and on a tap opens a rank list for exams whose rank status is 1. afterCreate reads
 * the train, wires list and adapter, then subscribes. The success callback replaces mExams and
 * refills the adapter, so row positions always match mExams indexes, which onItemClick relies on.
 * A failed load only shows a snack bar and leaves the list as it was.
 */
package com.nd.hy.android.elearning.view.exam.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.depend.ElearningDataModule;
import com.nd.hy.android.elearning.data.model.TrainInfo;
import com.nd.hy.android.elearning.data.model.exam.EleExamInfo;
import com.nd.hy.android.elearning.view.exam.EleExamRankListActivity;
import com.nd.hy.android.elearning.view.study.BaseStudyTabFragment;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * The exams tab of a train (argument train_info); an exam with a rank opens its rank.
 */
public class EleExamInfoListFragment extends BaseStudyTabFragment implements AdapterView.OnItemClickListener {

    private ArrayAdapter<String> mAdapter;
    /**
     * Kept in the same order as the adapter's titles, since a tapped row position is used directly
     * as an index here.
     */
    private List<EleExamInfo> mExams = new ArrayList<>();
    private TrainInfo mTrain;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_fragment_intro_course_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mTrain = (TrainInfo) getArguments().getSerializable("train_info");
        ListView listView = (ListView) findViewCall(R.id.ele_lv_intro_course);
        listView.setEmptyView(findViewCall(android.R.id.empty));
        mAdapter = new ArrayAdapter<>(getActivity(), R.layout.ele_list_item_intro_course, R.id.ele_tv_intro_course_title);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        // The request is keyed by the platform project id and the train's item id as text.
        bindLifecycle(getDataLayer().getExamService().getTrainExams(ElearningDataModule.PLATFORM.getProjectId(),
                String.valueOf(mTrain.getItemId()))).subscribe(new Action1<List<EleExamInfo>>() {
            @Override
            public void call(List<EleExamInfo> exams) {
                mExams = exams;
                // Cleared first so a repeated delivery replaces the titles instead of appending to
                // them.
                mAdapter.clear();
                for (EleExamInfo exam : exams) {
                    mAdapter.add(exam.getTitle());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showSnackBar(throwable);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EleExamInfo exam = mExams.get(position);
        // Any other rank status does nothing on tap. The rank page gets the train id, the target
        // exam id (not the exam id) and rank type "online" as string extras.
        if (exam.getExamRankStatus() == 1) {
            Intent intent = new Intent(getActivity(), EleExamRankListActivity.class);
            intent.putExtra("train_id", String.valueOf(mTrain.getItemId()));
            intent.putExtra("target_exam_id", String.valueOf(exam.getTargetExamId()));
            intent.putExtra("rank_type", "online");
            startActivity(intent);
        }
    }

    @Override
    public int getSubPageTitle() {
        return R.string.ele_train_intro_tab_exam;
    }
}
