/*
 * Keeps the quizzes of one session and the user's answers, both keyed by quiz position. The
 * quizzes are copied at construction and read with bounds checks. Answers live in a
 * SerialSparseArray that accepts only positions that have a quiz. getUserAnswerIfNullCreate builds
 * an answer from the quiz's type on first use and stores it through updateAnswerByIndex.
 */
package com.nd.hy.android.problem.core.theatre;

import com.nd.hy.android.commons.util.language.SerialSparseArray;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次作答（或查看解析）的题目与用户作答，按题目位置存取
 */
public class ProblemContext {

    private final int mProblemType;
    private final List<Quiz> mQuizzes;
    private final boolean mResponse;
    private final SerialSparseArray<Answer> mUserAnswers = new SerialSparseArray<>();

    /**
     * @param response true 为作答，false 为查看解析
     */
    public ProblemContext(int problemType, List<Quiz> quizzes, boolean response) {
        mProblemType = problemType;
        // Because the list is copied, later changes to the caller's list do not reach this
        // context; a null list throws NullPointerException here.
        mQuizzes = new ArrayList<>(quizzes);
        mResponse = response;
    }

    public int getProblemType() {
        return mProblemType;
    }

    public int getQuizTotalCount() {
        return mQuizzes.size();
    }

    public Quiz getQuiz(int position) {
        return position >= 0 && position < mQuizzes.size() ? mQuizzes.get(position) : null;
    }

    public boolean isResponseType(int position) {
        // The position is not consulted: every position gets the session's single response flag.
        return mResponse;
    }

    public SerialSparseArray<Answer> getUserAnswers() {
        return mUserAnswers;
    }

    public Answer getUserAnswer(int position) {
        return mUserAnswers.get(position);
    }

    public Answer getUserAnswerByIndex(int position) {
        return mUserAnswers.get(position);
    }

    /**
     * 该位置的作答，没有时新建并存下；不在试卷中的位置给出不存下的新作答
     */
    public Answer getUserAnswerIfNullCreate(int position) {
        Answer answer = mUserAnswers.get(position);
        if (answer == null) {
            Quiz quiz = getQuiz(position);
            // For a position outside the quiz list, quiz is null, so the answer gets a null type
            // and updateAnswerByIndex will not store it. For example, with 3 quizzes, position 5
            // returns a new, unstored answer on every call.
            answer = new Answer(quiz == null ? null : quiz.getQuizType());
            updateAnswerByIndex(position, answer);
        }
        return answer;
    }

    public void updateAnswerByIndex(int position, Answer answer) {
        // Positions without a quiz are ignored without notice, which keeps stored answers within 0
        // to getQuizTotalCount() - 1.
        if (getQuiz(position) != null) {
            mUserAnswers.put(position, answer);
        }
    }
}
