/*
 * Process-wide singleton holding the paper answer being taken, its start info and the resource
 * path prefix. It also answers derived queries over the paper answer's status, upload parameter
 * and oral config. No method is synchronized, so threads read whatever was set last.
 */
package com.nd.ele.android.exp.core.data.manager;

import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.data.model.AnswerConfig;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;

/**
 * 当前试卷作答的缓存：服务端的试卷作答、开始作答信息与资源地址前缀
 */
public class ExpCacheManager {

    private static final ExpCacheManager INSTANCE = new ExpCacheManager();

    private UserPaperAnswer mUserPaperAnswer;
    private StartAnswerInfo mStartAnswerInfo;
    private String mRefPath;

    public static ExpCacheManager getInstance() {
        return INSTANCE;
    }

    public UserPaperAnswer getUserPaperAnswer() {
        return mUserPaperAnswer;
    }

    /**
     * Replacing the paper answer changes every derived query below, the id included.
     */
    public void setUserPaperAnswer(UserPaperAnswer userPaperAnswer) {
        mUserPaperAnswer = userPaperAnswer;
    }

    public String getUserPaperAnswerId() {
        return mUserPaperAnswer == null ? null : mUserPaperAnswer.getId();
    }

    /**
     * 还没有开始作答（没有试卷作答，或状态为未开始）
     */
    public boolean isUnStart() {
        // A null paper answer counts as not started.
        return mUserPaperAnswer == null || mUserPaperAnswer.getStatus() == UserPaperAnswer.STATUS_UNSTART;
    }

    /**
     * 继续之前未完成的作答
     */
    public boolean isContinue() {
        // Both status checks are false for any status other than the unstarted and answering ones.
        return mUserPaperAnswer != null && mUserPaperAnswer.getStatus() == UserPaperAnswer.STATUS_ANSWERING;
    }

    public void setStartAnswerInfo(StartAnswerInfo startAnswerInfo) {
        mStartAnswerInfo = startAnswerInfo;
    }

    public void setStartAnswerInfoQuizPosition(int quizPosition) {
        // Without start info, a new one is created with zeros for its first two values, so the
        // quiz position is not lost.
        if (mStartAnswerInfo == null) {
            mStartAnswerInfo = new StartAnswerInfo(0, 0, quizPosition);
        } else {
            mStartAnswerInfo.setQuizPosition(quizPosition);
        }
    }

    /**
     * 上传作答附件（录音等）所用的参数
     */
    public String getCsUploadParam() {
        return mUserPaperAnswer == null ? null : mUserPaperAnswer.getUploadParam();
    }

    /**
     * 试卷配置的听说题设置，没有时为 null
     */
    public AnswerConfig.QuestionTypeConfig.EnOralConfig getEnOralConfig() {
        AnswerConfig config = mUserPaperAnswer == null ? null : mUserPaperAnswer.getAnswerConfig();
        // A missing link anywhere in the chain from answer config through question type config
        // yields null rather than throwing.
        return config == null || config.getQuestionTypeConfig() == null ? null : config.getQuestionTypeConfig().getEnOralConfig();
    }

    public String getRefPath() {
        return mRefPath;
    }

    public void setRefPath(String refPath) {
        // Stored as given; this class never fills it itself, so it stays null until a caller sets
        // it.
        mRefPath = refPath;
    }
}
