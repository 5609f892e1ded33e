/*
 * Process-wide holder of answering state, reached through getInstance. The AnswerController inside
 * it turns the end of a submit into a bus event named by EVENT_SUBMIT_FINISHED, so listeners hear
 * about submits without holding any reference to the submitter.
 */
package com.nd.ele.android.exp.core.data.state;

import com.nd.hy.android.commons.bus.EventBus;

/**
 * 作答过程的状态
 */
public class ExpStateController {

    /**
     * Listeners must subscribe with exactly this string to receive the submit-finished event.
     */
    public static final String EVENT_SUBMIT_FINISHED = "ele.exp.core.ON_SUBMIT_FINISHED";

    /**
     * Created when the class loads, so every caller shares one instance and one AnswerController.
     */
    private static final ExpStateController INSTANCE = new ExpStateController();

    private final AnswerController mAnswerController = new AnswerController();

    public static ExpStateController getInstance() {
        return INSTANCE;
    }

    public AnswerController getAnswerController() {
        return mAnswerController;
    }

    /**
     * 提交作答的状态：一次提交结束（成功或失败）时通知播放器
     */
    public static class AnswerController {
        /**
         * Posts the event with no payload, so a listener cannot tell a successful submit from a
         * failed one by the event alone.
         */
        public void finishSubmit() {
            EventBus.postEvent(EVENT_SUBMIT_FINISHED);
        }
    }
}
