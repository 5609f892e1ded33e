/*
 * Fills three text views of a train's intro from a loader for the hosting activity's train_id
 * extra: a summary of course count, exam count and total hours, the pass condition's description,
 * and the train's description. Each onUpdate rewrites all three, so the views follow the latest
 * loaded train.
 */
package com.nd.hy.android.elearning.view.train;

import android.os.Bundle;
import android.widget.TextView;

import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.manager.BaseEleDataManager;
import com.nd.hy.android.elearning.data.model.TrainInfo;
import com.nd.hy.android.elearning.data.provider.EleLoaderFactory;
import com.nd.hy.android.elearning.util.TextUtil;
import com.nd.hy.android.elearning.view.study.BaseStudyTabFragment;
import com.nd.hy.android.hermes.frame.loader.IUpdateListener;

/**
 * The intro tab of a train (the page's train_id): what it holds, how to pass and its description.
 */
public class EleTrainIntroSubFragment extends BaseStudyTabFragment implements IUpdateListener<TrainInfo> {

    /**
     * Fixed once for the class when it loads, so all instances share one loader id.
     */
    private static final int LOAD_ID_TRAIN = genLoaderId();

    private TextView mLearnContentTv;
    private TextView mPassConditionTv;
    private TextView mDescriptionTv;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_fragment_train_intro_sub;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mLearnContentTv = (TextView) findViewCall(R.id.tv_train_intro_include_learn);
        mPassConditionTv = (TextView) findViewCall(R.id.tv_train_intro_pass_way_description);
        mDescriptionTv = (TextView) findViewCall(R.id.tv_train_intro_detail);
        getLoaderManager().initLoader(LOAD_ID_TRAIN, null, EleLoaderFactory.createTrainInfoLoader(BaseEleDataManager.getUserId(),
                getActivity().getIntent().getStringExtra("train_id"), this));
    }

    @Override
    public void onUpdate(TrainInfo train) {
        // A null train keeps what the views already show.
        if (train == null) {
            return;
        }
        // Null counts and hours count as 0, so the summary is still built for a train missing
        // them.
        mLearnContentTv.setText(TextUtil.buildTrainLearnContent(getActivity(), train.getCourseCount() == null ? 0 : train.getCourseCount(),
                train.getExamCount() == null ? 0 : train.getExamCount(), train.getTotalHour() == null ? 0 : train.getTotalHour()));
        // Without a pass condition, the empty-data text shows in place of a description.
        if (train.getPassCondition() != null) {
            TextUtil.setTextView(getActivity(), mPassConditionTv, train.getPassCondition().getDescription());
        } else {
            mPassConditionTv.setText(R.string.ele_empty_data);
        }
        TextUtil.setTextView(getActivity(), mDescriptionTv, train.getDescription());
    }

    @Override
    public int getSubPageTitle() {
        return R.string.ele_train_intro_tab_intro;
    }
}
