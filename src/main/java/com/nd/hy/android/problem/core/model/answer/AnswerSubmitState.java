/*
 * The three submit states that Answer exposes through isWaitSubmit, isSubmitting and
 * isSuccessSubmit.
 */
package com.nd.hy.android.problem.core.model.answer;

/**
 * 答案的提交状态
 */
public enum AnswerSubmitState {
    WAIT_SUBMIT,
    SUBMITTING,
    SUCCESS_SUBMIT
}
