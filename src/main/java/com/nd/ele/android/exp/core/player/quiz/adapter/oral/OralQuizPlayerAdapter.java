/*
 * Shows an oral quiz in the paper player as a title and a single button that opens the oral
 * training page. getQuizView records the position and wires the view. The button's label and
 * target depend on whether the quiz is in answering mode. Clicking it first hands the
 * ProblemContext to OralHelper, whose static methods serve the opened page, and destroyQuizView
 * clears it again.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.oral;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.common.helper.ExpGoPageHelper;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.manager.ExpPaperManager;
import com.nd.ele.android.exp.core.data.manager.ExpResourceManager;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.BaseQuizPlayerAdapter;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.zen.android.rt.RichTextView;

/**
 * 听说的QuizPlayer
 */
class OralQuizPlayerAdapter extends BaseQuizPlayerAdapter {
    public static final String TAG = "EnOralQuizPlayerAdapter";

    private TextView mTvEnter;
    private int mPosition;
    private RichTextView mRtvTitle;

    OralQuizPlayerAdapter(Context context, ProblemContext problemContext, ExpCoreConfig expCoreConfig) {
        super(context, problemContext, expCoreConfig);
        setContentView(R.layout.ele_exp_core_view_enoral_player);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Order matters: mPosition must be set before initEvent and loadQuiz read it, and initView
     * must bind the title before loadQuiz fills it.
     */
    @Override
    public View getQuizView(int position) {
        mPosition = position;
        initView();
        initEvent();
        loadQuiz();
        return getView();
    }

    private void initView() {
        mRtvTitle = (RichTextView) findView(R.id.rtv_title);
    }

    private void initEvent() {
        mTvEnter = (TextView) findView(R.id.tv_enter);

        boolean responseQuiz = getProblemContext().isResponseType(mPosition);
        if (responseQuiz) {
            mTvEnter.setText(R.string.ele_exp_core_answer_quiz);
        } else {
            mTvEnter.setText(R.string.ele_exp_core_analyse_quiz);
        }
        mTvEnter.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                enterEnOral();
            }
        });
    }

    private void loadQuiz() {
        mRtvTitle.setHtmlFromString(ExpResourceManager.getInteractionQuizTitle(getProblemContext(), mPosition));

        // 通知Quiz加载完成
        EventBus.postEvent("ele.exp.core.ON_QUIZ_LOAD_FINISHED", mPosition);
    }

    /**
     * In answering mode the page also gets the seconds left until the paper's end time by the
     * server clock; for example, an end 90,000 ms after server time gives 90. An end time already
     * passed gives a negative value, passed on as is, and no cached paper answer gives 0.
     */
    private void enterEnOral() {
        OralHelper.init(getProblemContext());
        if (getProblemContext().isResponseType(mPosition)) {
            UserPaperAnswer userPaperAnswer = ExpCacheManager.getInstance().getUserPaperAnswer();

            long leftSec = 0;
            if (null != userPaperAnswer) {
                long cloudTime = ServerTimeUtils.getServerTimeMillis();
                String endTime = userPaperAnswer.getEndTime();

                long endTimeMillis = TimeUtils.formatLong(endTime);
                leftSec = (endTimeMillis - cloudTime) / 1000;
            }
            ExpGoPageHelper.toOralResponse(getContext(), ExpPaperManager.findQuizIdByIndex(mPosition), leftSec);
        } else {
            ExpGoPageHelper.toOralAnalyse(getContext(), ExpPaperManager.findQuizIdByIndex(mPosition));
        }
    }

    @Override
    public void showAnalyseResult() {
        // 听说没有解析
    }

    /**
     * Clearing the static context here makes OralHelper log and ignore requests once this quiz
     * view is gone.
     */
    @Override
    public void destroyQuizView() {
        OralHelper.onDestroy();
    }
}
