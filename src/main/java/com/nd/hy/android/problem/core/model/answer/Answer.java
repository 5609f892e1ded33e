/*
 * Records the user's answer to one quiz, together with its bookkeeping. The result code decides
 * isDone, and the submit state moves through AnswerSubmitState. Whenever the answer changes,
 * updateDataChange puts it back to waiting and marks it for local saving again. Sub-answers are
 * kept by index in a SerialSparseArray, and extra serializable values by key in a HashMap.
 */
package com.nd.hy.android.problem.core.model.answer;

import com.nd.hy.android.commons.util.language.SerialSparseArray;
import com.nd.hy.android.problem.core.model.quiz.QuizType;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 一道题的用户作答：内容、结果（0 未答，16 已答，1 对，2 错）、提交状态、用时、标记、小题作答与扩展数据
 */
public class Answer implements Serializable {

    private final QuizType mQuizType;
    private String mContent;
    private int mResult;
    /**
     * A new answer starts out waiting to be submitted.
     */
    private AnswerSubmitState mSubmitState = AnswerSubmitState.WAIT_SUBMIT;
    private long mCostSecond;
    /**
     * True at the start and after every updateDataChange; only setSaveLocal clears it.
     */
    private boolean mSaveLocal = true;
    private boolean mMark;
    private final SerialSparseArray<Answer> mSubAnswers = new SerialSparseArray<>();
    private final HashMap<String, Serializable> mExpand = new HashMap<>();

    public Answer(QuizType quizType) {
        mQuizType = quizType;
    }

    public QuizType getQuizType() {
        return mQuizType;
    }

    public String getContentStr() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setResult(int result) {
        mResult = result;
    }

    public int getResult() {
        return mResult;
    }

    public boolean isDone() {
        // Any non-zero result counts as done: 16 (answered), 1 (right) and 2 (wrong) all give
        // true, and only 0 means unanswered.
        return mResult != 0;
    }

    public void setSubmitState(AnswerSubmitState submitState) {
        mSubmitState = submitState;
    }

    public boolean isWaitSubmit() {
        return mSubmitState == AnswerSubmitState.WAIT_SUBMIT;
    }

    public boolean isSubmitting() {
        return mSubmitState == AnswerSubmitState.SUBMITTING;
    }

    public boolean isSuccessSubmit() {
        return mSubmitState == AnswerSubmitState.SUCCESS_SUBMIT;
    }

    public long getCostSecond() {
        return mCostSecond;
    }

    public void setCostSecond(long costSecond) {
        mCostSecond = costSecond;
    }

    public void setSaveLocal(boolean saveLocal) {
        mSaveLocal = saveLocal;
    }

    public void setMark(boolean mark) {
        mMark = mark;
    }

    public Answer getSubAnswer(int index) {
        return mSubAnswers.get(index);
    }

    public void addSubAnswer(int index, Answer answer) {
        mSubAnswers.put(index, answer);
    }

    public Serializable getSerialExpand(String key) {
        return mExpand.get(key);
    }

    public void putSerialExpand(String key, Serializable value) {
        // Putting a key again replaces its earlier value; because the map is a HashMap, a null key
        // or value is accepted.
        mExpand.put(key, value);
    }

    /**
     * 作答有了变化：需要重新保存并提交
     */
    public void updateDataChange() {
        // Both flags are reset together, so even an answer already in SUCCESS_SUBMIT goes back to
        // WAIT_SUBMIT and is saved again.
        mSaveLocal = true;
        mSubmitState = AnswerSubmitState.WAIT_SUBMIT;
    }
}
