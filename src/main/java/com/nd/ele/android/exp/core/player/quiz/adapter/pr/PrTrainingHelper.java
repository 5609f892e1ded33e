/*
 * Static bridge for the read-aloud practice page. init stores the ProblemContext and whether
 * answers are accepted, and onDestroy clears the context. submitPrTrainingAnswers is accepted only
 * between the two: it finds the quiz position by ID, parses the answer JSON, stores it in the
 * context and fires a success event back to the page. confirmExit sends an event with no data.
 * Because the state is static, a second init replaces the first.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.pr;

import android.content.Context;

import com.nd.ele.android.exp.core.data.manager.ExpObtainAnswerManager;
import com.nd.ele.android.exp.core.data.manager.ExpPaperManager;
import com.nd.ele.android.exp.core.player.quiz.adapter.pr.data.PrTrainingSaveAnswer;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.io.IOException;

/**
 * 朗读练习页与播放器之间的桥：保存练习页提交的作答，时间到时让练习页退出
 */
public class PrTrainingHelper {

    private static final String TAG = "PrTrainingHelper";
    /**
     * Set by init and cleared by onDestroy. When it is null, submissions are refused.
     */
    private static ProblemContext sProblemContext;
    /**
     * When false, submissions are refused even if a context is set.
     */
    private static boolean sResponse;

    public static void init(ProblemContext problemContext, boolean response) {
        sProblemContext = problemContext;
        sResponse = response;
    }

    public static void onDestroy() {
        // Only the context is cleared. sResponse keeps its value, but the null check alone is
        // enough to refuse later submissions.
        sProblemContext = null;
    }

    /**
     * 练习页提交的作答（JSON），作答时才保存
     */
    public static void submitPrTrainingAnswers(Context context, String questionId, String answerJson) {
        // Refuses unless init ran with response true and onDestroy has not run since. This path
        // logs an error and sends no callback.
        if (sProblemContext == null || !sResponse) {
            ExpLog.e(TAG, "not answering.");
            return;
        }
        // Returns -1 when the ID is not in the paper's list.
        int position = ExpPaperManager.findQuizIndexById(questionId);
        PrTrainingSaveAnswer saveAnswer;
        try {
            // Parsing comes first, so unreadable JSON saves nothing and no callback is fired.
            saveAnswer = ObjectMapperUtils.getMapperInstance().readValue(answerJson, PrTrainingSaveAnswer.class);
        } catch (IOException e) {
            ExpLog.e(TAG, "answer unreadable: " + answerJson);
            return;
        }
        Answer userAnswer = sProblemContext.getUserAnswerIfNullCreate(position);
        // The raw JSON string becomes the answer content. The parsed object is used only to
        // compute the result.
        userAnswer.setContent(answerJson);
        userAnswer.updateDataChange();
        userAnswer.setResult(ExpObtainAnswerManager.formatPrTrainingUserAnswerResult(saveAnswer));
        // Writes the updated answer back to the context at the same position it was read from.
        sProblemContext.updateAnswerByIndex(position, userAnswer);
        MapScriptable scriptable = new MapScriptable();
        scriptable.put("isSuccess", true);
        // Fired only after the answer is stored, always with isSuccess true. The failure paths
        // above send no event at all.
        AppFactory.instance().triggerEvent(context, "submitPrTrainingAnswersCallback", scriptable);
    }

    /**
     * 作答时间到：让练习页保存并退出
     */
    public static void confirmExit(Context context) {
        AppFactory.instance().triggerEvent(context, "prTrainingConfirmExit", new MapScriptable());
    }
}
