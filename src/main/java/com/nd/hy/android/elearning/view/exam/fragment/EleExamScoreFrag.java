/*
 * Shows the result card after an exam is submitted: a loading view stays up while the exam proxy
 * finishes the exam, and then the returned score info fills the card. The pass, fail or
 * awaiting-marking look, the retry button and the remaining-resit text all come from that score
 * info. The leaderboard entry instead depends on the rank status in the exam module's shared
 * parameters. The analysis and solution links are switched on or off together by the paper check
 * status, and the leaderboard launches the rank list screen with the extras that screen reads.
 */
package com.nd.hy.android.elearning.view.exam.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.model.exam.EleExamScoreInfo;
import com.nd.hy.android.elearning.util.ToastUtil;
import com.nd.hy.android.elearning.util.UmengAnalyticsUtils;
import com.nd.hy.android.elearning.view.base.BaseEleFragment;
import com.nd.hy.android.elearning.view.exam.EleExamModuleImpl;
import com.nd.hy.android.elearning.view.exam.EleExamRankListActivity;
import com.nd.hy.android.elearning.view.exam.biz.EleExamCheckHelper;
import com.nd.hy.android.elearning.view.train.EleTrainIntroActivity;
import com.nd.hy.android.platform.course.view.CourseStudyModule;
import com.nd.up91.module.exercise.view.callback.ExerciseCallback;

import java.util.Locale;

/**
 * The fragment is its own click listener for close, retry, analysis and solution; the leaderboard
 * link gets a separate listener once the score is shown.
 */
public class EleExamScoreFrag extends BaseEleFragment implements View.OnClickListener {

    View llLoading;
    RelativeLayout llCardContent;

    TextView mTvRetry;
    TextView mTvScoreValue;
    TextView mTvScoreItem;
    TextView mTvPassOrNot;
    TextView mTvSubjectInfo;
    TextView mTvTimesRemained;
    TextView mClose;

    ImageView mIvPassOrNotStatus;

    ViewGroup rlBackground;
    TextView mTvCheckAnalysis; // 完卷分析
    RelativeLayout mRlCheckAnalysis;
    TextView mTvLeaderBoard; // 排行榜
    RelativeLayout mRlLeaderBoard;
    TextView mTvSolution; // 试卷解析
    RelativeLayout mRlSolution;


    @Override
    protected int getLayoutId() {
        return R.layout.ele_include_exam_paper_score;
    }


    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The font is loaded from assets on each creation and applied only to the score number.
        Typeface tf = Typeface.createFromAsset(getResources().getAssets(), "fonts/OpenSans-CondLight.ttf");

        initView();

        mTvScoreValue.setTypeface(tf);
        mClose.setOnClickListener(this);
        mTvRetry.setOnClickListener(this);
        // This listener is replaced or cleared when showRankEntranceByState runs after the score
        // arrives.
        mTvLeaderBoard.setOnClickListener(this);

        doReceiveData();
        UmengAnalyticsUtils.eventExamScore(getActivity());
    }

    private void doReceiveData() {

        // finishExam reports back through this callback, and only a non-null result fills the
        // card; on a null result or a failure the loading view stays, and a failure only shows a
        // toast.
        CourseStudyModule.getExamImplProxy().finishExam(new ExerciseCallback() {
            @Override
            public void onSuccess(Object result) {
                handleScoreInfo(((EleExamScoreInfo) result));
            }

            @Override
            public void onFail(String error) {
                showMessage(error);
            }

            public void handleScoreInfo(EleExamScoreInfo examScoreInfo) {
                if (null != examScoreInfo) {
                    showInfo(examScoreInfo);
                }
                sendOverNotify(examScoreInfo);
            }
        });

    }

    protected void showMessage(CharSequence error) {
        ToastUtil.toast(error);
    }

    protected void initView() {

        mClose = (TextView) findViewCall(R.id.tv_close);
        llLoading = findViewCall(R.id.vg_card_loading);

        llCardContent = (RelativeLayout) findViewCall(R.id.ll_card_content);
        rlBackground = (ViewGroup) findViewCall(R.id.rl_bg_exam_score);

        mTvScoreValue = (TextView) findViewCall(R.id.tv_score_value);
        mTvScoreItem = (TextView) findViewCall(R.id.tv_score_item);
        mTvPassOrNot = (TextView) findViewCall(R.id.tv_pass_or_not);
        mTvSubjectInfo = (TextView) findViewCall(R.id.tv_subjective_info);
        mTvTimesRemained = (TextView) findViewCall(R.id.tv_times_remained);
        mTvRetry = (TextView) findViewCall(R.id.tv_try_again);
        mIvPassOrNotStatus = (ImageView) findViewCall(R.id.iv_pass_or_not);

        mTvCheckAnalysis = (TextView) findViewCall(R.id.tv_exam_result_check_analysis);
        mRlCheckAnalysis = (RelativeLayout) findViewCall(R.id.rl_exam_result_check_analysis);
        mTvLeaderBoard = (TextView) findViewCall(R.id.tv_exam_result_leaderboard);
        mRlLeaderBoard = (RelativeLayout) findViewCall(R.id.rl_exam_result_leaderboard);
        mTvSolution = (TextView) findViewCall(R.id.tv_exam_result_solution);
        mRlSolution = (RelativeLayout) findViewCall(R.id.rl_exam_result_solution);

        // The slide-in animation is attached while the card is still hidden; showInfo later makes
        // the card visible.
        llCardContent.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_bottom));
        llLoading.setVisibility(View.VISIBLE);
        llCardContent.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Retry and close both just finish the activity and differ only in the analytics event
        // they log; the solution link opens the training intro for the target id from the shared
        // parameters.
        int vid = v.getId();
        if (vid == R.id.tv_try_again) {
            getActivity().finish();
            UmengAnalyticsUtils.eventExamScoreReExam(getActivity());
        } else if (vid == R.id.tv_exam_result_check_analysis) {
            EleExamCheckHelper.getInstance().enterExamCheckAnalysis(getActivity(),
                    EleExamModuleImpl.getInstance().getParams());
        } else if (vid == R.id.tv_close) {
            getActivity().finish();
            UmengAnalyticsUtils.eventExamScoreClose(getActivity());
        } else if (vid == R.id.tv_exam_result_solution) {
            Intent intent = new Intent(getActivity(), EleTrainIntroActivity.class);
            intent.putExtra("train_id", EleExamModuleImpl.getInstance().getParams().getTargetId());
            getActivity().startActivity(intent);
        }
    }

    private void showInfo(EleExamScoreInfo examScoreInfo) {

        // Three states are checked in order, and not-yet-marked wins over pass, so an unmarked
        // paper is never shown as passed or failed; each state sets the same level on the status
        // image and the background drawable so they change together, and gives the score and its
        // label one shared colour.
        if (!examScoreInfo.isHasMarked()) {
            mIvPassOrNotStatus.setImageLevel(3);
            rlBackground.getBackground().setLevel(3);
            mTvPassOrNot.setText(getResources().getString(R.string.exam_waiting_4_mark));

            mTvSubjectInfo.setVisibility(View.VISIBLE);

            mTvScoreValue.setTextColor(0xffECBE05);
            mTvScoreItem.setTextColor(0xffECBE05);

        } else if (examScoreInfo.isPass()) {
            mIvPassOrNotStatus.setImageLevel(1);
            rlBackground.getBackground().setLevel(1);
            mTvPassOrNot.setText(getResources().getString(R.string.exam_pass));

            mTvSubjectInfo.setVisibility(View.GONE);

            mTvScoreValue.setTextColor(0xffF8862A);
            mTvScoreItem.setTextColor(0xffF8862A);
        } else {
            mIvPassOrNotStatus.setImageLevel(2);
            rlBackground.getBackground().setLevel(2);
            mTvPassOrNot.setText(getResources().getString(R.string.exam_failed));

            mTvSubjectInfo.setVisibility(View.GONE);

            mTvScoreValue.setTextColor(0xffE23E2B);
            mTvScoreItem.setTextColor(0xffE23E2B);
        }
        // The score is shown in every state, even while marking is pending.
        mTvScoreValue.setText(changeScore(examScoreInfo.getCurrentScore()));


        // Retry starts disabled and is enabled only when resits remain and the paper is marked;
        // for example, two resits on an unmarked paper show the remaining-times text while retry
        // stays disabled.
        mTvRetry.setEnabled(false);
        if (examScoreInfo.getCanResitTimes() > 0) {
            mTvTimesRemained.setText(String.format(getResources().getString(R.string.exam_times_remained), examScoreInfo.getCanResitTimes()));
            mTvTimesRemained.setVisibility(View.VISIBLE);
            if (examScoreInfo.isHasMarked()) {
                mTvRetry.setEnabled(true);
            }
        } else {
            mTvTimesRemained.setVisibility(View.GONE);
        }

        showExamCheckAnalysisAndSolution(examScoreInfo);
        showRankEntranceByState();

        // The loading view is swapped for the card only after every field has been set.
        llLoading.setVisibility(View.GONE);
        llCardContent.setVisibility(View.VISIBLE);
    }

    private void showExamCheckAnalysisAndSolution(EleExamScoreInfo examScoreInfo) {
        // Values other than 0 and 1 leave both links as the layout defines them.
        int status = examScoreInfo.getPaperCheckStatus();
        // 0 返回，不显示，1 返回，显示
        if (status == 1) {
            mRlCheckAnalysis.setVisibility(View.VISIBLE);
            mTvCheckAnalysis.setOnClickListener(this);
            mRlSolution.setVisibility(View.VISIBLE);
            mTvSolution.setOnClickListener(this);
        } else if (status == 0) {
            mRlCheckAnalysis.setVisibility(View.GONE);
            mTvCheckAnalysis.setOnClickListener(null);
            mRlSolution.setVisibility(View.GONE);
            mTvSolution.setOnClickListener(null);
        }
    }

    private void showRankEntranceByState() {
        // This status comes from the module's shared parameters, not from the score info.
        int status = EleExamModuleImpl.getInstance().getParams().getExamRankStatus();
        //  1：显示，其余不显示
        if (status == 1) {
            mRlLeaderBoard.setVisibility(View.VISIBLE);
            mTvLeaderBoard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The extras use the keys the rank list fragment reads with getStringExtra;
                    // the exam id is turned into a string with + "" because getStringExtra returns
                    // null for a non-String extra.
                    Intent intent = new Intent(getActivity(), EleExamRankListActivity.class);
                    intent.putExtra("train_id",
                            EleExamModuleImpl.getInstance().getParams().getTargetId());
                    intent.putExtra("target_exam_id",
                            EleExamModuleImpl.getInstance().getParams().getTargetExamId() + "");
                    intent.putExtra("rank_type", "online");
                    getActivity().startActivity(intent);
                }
            });
        } else {
            mRlLeaderBoard.setVisibility(View.GONE);
            mTvLeaderBoard.setOnClickListener(null);
        }
    }


    private String changeScore(float score) {
        // 考试成绩最多保留一位小数
        String firstTwoDecimalPlaces = String.format(Locale.US, "%.1f", score);
        float floatScores = Float.valueOf(firstTwoDecimalPlaces);
        if (floatScores - (int) floatScores == 0) {
            return String.valueOf((int) floatScores);
        } else {
            return String.valueOf(floatScores);
        }

    }

    private void sendOverNotify(EleExamScoreInfo examScoreInfo) {
    }
}
