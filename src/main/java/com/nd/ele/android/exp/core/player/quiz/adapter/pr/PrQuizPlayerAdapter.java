/*
 * Shows a read-aloud quiz in the paper player as a title and a single button that opens the
 * read-aloud training page. Before opening, the button resolves a reference path: from the cache
 * when present, otherwise fetched in the background, falling back to a fixed default when the
 * fetch fails. In answering mode it also starts a countdown to the paper's end time by the server
 * clock, and when the countdown ends it asks PrTrainingHelper to exit. PrTrainingHelper is
 * initialised on each entry and cleared, together with the timer, in destroyQuizView.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.pr;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.common.helper.ExpGoPageHelper;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.manager.ExpPaperManager;
import com.nd.ele.android.exp.core.data.manager.ExpResourceManager;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.BaseQuizPlayerAdapter;
import com.nd.ele.android.exp.data.model.CourseWareObject;
import com.nd.ele.android.exp.data.model.RefPath;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.zen.android.rt.RichTextView;

import java.io.IOException;

import rx.functions.Action1;

/**
 * 朗读的QuizPlayer
 */
class PrQuizPlayerAdapter extends BaseQuizPlayerAdapter {
    public static final String TAG = "PrQuizPlayerAdapter";
    /**
     * Used only when fetching the reference path fails; it is not cached, so the next click tries
     * the fetch again.
     */
    public static final String DEFAULT_REF_PATH = "http://static-host.example/v0.1/static";

    private TextView mTvEnter;
    private int mPosition;
    private RichTextView mRtvTitle;

    // 朗读只统一倒计时,不需要挨个读取各题的秒数
    private CountDownTimer mCountDownTimer;

    PrQuizPlayerAdapter(Context context, ProblemContext problemContext, ExpCoreConfig expCoreConfig) {
        super(context, problemContext, expCoreConfig);
        setContentView(R.layout.ele_exp_core_view_pr_player);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * mPosition must be set before initEvent and loadQuiz read it, and the title must be bound
     * before loadQuiz fills it.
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
                checkRefPath();
            }
        });
    }

    private void loadQuiz() {
        mRtvTitle.setHtmlFromString(ExpResourceManager.getInteractionQuizTitle(getProblemContext(), mPosition));

        // 通知Quiz加载完成
        EventBus.postEvent("ele.exp.core.ON_QUIZ_LOAD_FINISHED", mPosition);
    }

    /**
     * Both the flag passed to PrTrainingHelper and the choice to start the timer come from
     * isResponseType, so review mode opens the same page without a countdown. The question path
     * may be null when the quiz content does not parse.
     */
    private void enterPrTraining(String refPath) {
        PrTrainingHelper.init(getProblemContext(), getProblemContext().isResponseType(mPosition));
        if (getProblemContext().isResponseType(mPosition)) {
            startTimer();
        }
        ExpGoPageHelper.toPrResponse(getContext(), ExpPaperManager.findQuizIdByIndex(mPosition), getQuestionPath(mPosition), refPath);
    }

    /**
     * Cancels any earlier timer first, so repeated clicks never leave two countdowns that would
     * each call confirmExit.
     */
    private void startTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        UserPaperAnswer userPaperAnswer = ExpCacheManager.getInstance().getUserPaperAnswer();

        //计算剩余时间
        long leftSec = 0;
        if (null != userPaperAnswer) {
            long cloudTime = ServerTimeUtils.getServerTimeMillis();
            String endTime = userPaperAnswer.getEndTime();

            long endTimeMillis = TimeUtils.formatLong(endTime);
            // Unlike the oral adapter, this value stays in milliseconds, which is what
            // CountDownTimer's first argument takes; an end 90,000 ms after server time runs a
            // 90-second countdown ticking each second.
            leftSec = endTimeMillis - cloudTime;
        }
        // With no cached paper answer, or an end time already passed, no timer starts and nothing
        // forces an exit.
        if (leftSec > 0) {
            mCountDownTimer = new CountDownTimer(leftSec, 1000) {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onTick(long millisUntilFinished) {
                }

                // onTick does nothing; only the end matters, when confirmExit is called with this
                // adapter's context.
                @Override
                public void onFinish() {
                    PrTrainingHelper.confirmExit(getContext());
                }
            };
            mCountDownTimer.start();
        }
    }

    /**
     * 获取问题资源
     */
    private String getQuestionPath(int position) {
        // Returns the location from the quiz content parsed as courseware, or null when the quiz
        // is missing or its content fails to parse or parses to null.
        Quiz quiz = getProblemContext().getQuiz(position);
        CourseWareObject courseWareObject;
        try {
            if (quiz != null) {
                courseWareObject = ObjectMapperUtils.getMapperInstance().readValue(quiz.getContent(), CourseWareObject.class);
                if (courseWareObject != null) {
                    return courseWareObject.getLocation();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A path cached by an earlier successful fetch skips the network call.
     */
    private void checkRefPath() {
        String refPath = ExpCacheManager.getInstance().getRefPath();
        if (refPath != null) {
            enterPrTraining(refPath);
        } else {
            getRefPath();
        }
    }

    /**
     * Fetches on the io scheduler and handles the result on the ui scheduler, so enterPrTraining
     * runs on the UI thread. A success with a null RefPath does nothing, leaving the click without
     * effect; any error enters training with DEFAULT_REF_PATH.
     */
    private void getRefPath() {
        ExpDataLayerHelper.INSTANCE.getResourceService().getRefPath()
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Action1<RefPath>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(RefPath refPath) {
                        if (refPath != null) {
                            // Cached before entering, so any later click finds it and skips the
                            // fetch.
                            ExpCacheManager.getInstance().setRefPath(refPath.getRefPath());
                            enterPrTraining(refPath.getRefPath());
                        }
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        enterPrTraining(DEFAULT_REF_PATH);
                    }
                });
    }

    @Override
    public void showAnalyseResult() {
        // 朗读没有解析
    }

    /**
     * Cancelling here keeps a running countdown from calling confirmExit after the quiz view is
     * gone.
     */
    @Override
    public void destroyQuizView() {
        PrTrainingHelper.onDestroy();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }
}
