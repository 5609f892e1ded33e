/*
 * Exposes the exam player as an AppFactory component that answers named events. One event renders
 * a single question with the user's answer into a container the caller supplies; the others pass
 * oral-training and PR-training requests straight to OralHelper and PrTrainingHelper. Rendering
 * parses the question JSON into a Map, turns it into a Quiz tree with toQuiz, wraps it in a
 * one-question ProblemContext and records its id in ExpPaperManager. It then applies any saved
 * answer, picks an adapter by player type and attaches its view. Each EVENTS entry is registered
 * with its own name as the handler name, and a public method of exactly that name and (Context,
 * MapScriptable) signature exists for each.
 */
package com.nd.ele.android.exp.main;

import android.content.Context;
import android.view.ViewGroup;

import com.nd.ele.android.exp.core.data.manager.ExpObtainAnswerManager;
import com.nd.ele.android.exp.core.data.manager.ExpPaperManager;
import com.nd.ele.android.exp.core.data.manager.ExpResourceManager;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.BaseQuizPlayerAdapter;
import com.nd.ele.android.exp.core.player.quiz.adapter.oral.OralHelper;
import com.nd.ele.android.exp.core.player.quiz.adapter.oral.OralQuizPlayerAdapterFactory;
import com.nd.ele.android.exp.core.player.quiz.adapter.pr.PrQuizPlayerAdapterFactory;
import com.nd.ele.android.exp.core.player.quiz.adapter.pr.PrTrainingHelper;
import com.nd.ele.android.exp.core.player.quiz.adapter.qti.QtiQuizPlayerAdapter;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizType;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 考试播放器组件（com.nd.sdp.component.elearning-exam-player）：在给定容器中显示一道题与用户的作答，
 * 并应答听说、朗读练习页的请求
 */
public class ExamPlayerComponent extends ComponentBase {

    public static final String ID = "com.nd.sdp.component.elearning-exam-player";
    /**
     * Order does not matter; onInit passes each name to registerEvent both as the event and as the
     * handler.
     */
    private static final String[] EVENTS = {"show_quiz_player_view", "requestOralTrainingData", "requestOralTrainingConfigs",
            "submitOralTrainingAnswers", "requestOralTrainingAnalysis", "submitPrTrainingAnswers"};

    @Override
    public void onInit() {
        // 同一个类也登记在别的组件名下，事件只由考试播放器应答一次
        if (ID.equals(getId())) {
            for (String event : EVENTS) {
                AppFactory.instance().registerEvent(getContext(), event, getId(), event, false);
            }
        }
    }

    /**
     * question：题目（JSON），user_answer：该题的作答（JSON，可无），fl_container：显示题目的容器
     */
    @SuppressWarnings("unchecked")
    public void show_quiz_player_view(Context context, MapScriptable param) {
        try {
            // The question arrives as a JSON string. A malformed string throws IOException, the
            // catch below handles it, and the container is not touched.
            Map<String, Object> question = ObjectMapperUtils.getMapperInstance().readValue((String) param.get("question"), Map.class);
            Quiz quiz = toQuiz(question);
            // Wraps the single quiz so that index 0 addresses it in getQuizPlayerType and
            // getQuizView below.
            ProblemContext problemContext = new ProblemContext(1, Collections.singletonList(quiz), false);
            // Sets the paper manager's quiz ids to just this quiz. The call is static, so the ids
            // are not tied to this container.
            ExpPaperManager.setQuizIds(Collections.singletonList(quiz.getId()));
            String userAnswer = (String) param.get("user_answer");
            // A missing or empty user_answer skips restoring the answer. Otherwise the string must
            // parse as UserAnswerInfo, or the IOException path runs and nothing is shown.
            if (userAnswer != null && !userAnswer.isEmpty()) {
                ExpObtainAnswerManager.updateUserAnswer(problemContext,
                        ObjectMapperUtils.getMapperInstance().readValue(userAnswer, UserAnswerInfo.class));
            }
            // The same config goes to whichever adapter is built below.
            ExpCoreConfig config = new ExpCoreConfig(null, problemContext.getProblemType(), false);
            BaseQuizPlayerAdapter adapter;
            // The player type of quiz 0 chooses the adapter. Oral and PR types use their
            // factories, and any other type falls back to the QTI adapter.
            switch (ExpResourceManager.getQuizPlayerType(problemContext, 0)) {
                case ORAL:
                    adapter = OralQuizPlayerAdapterFactory.create(context, problemContext, config);
                    break;
                case PR:
                    adapter = PrQuizPlayerAdapterFactory.create(context, problemContext, config);
                    break;
                default:
                    adapter = new QtiQuizPlayerAdapter(context, problemContext, config);
            }
            // fl_container must be a ViewGroup. Its old children are removed first, so a repeated
            // call replaces the previous question instead of stacking views.
            ViewGroup container = (ViewGroup) param.get("fl_container");
            container.removeAllViews();
            container.addView(adapter.getQuizView(0));
            adapter.showAnalyseResult();
        } catch (IOException e) {
            // Every IOException here is thrown before the container is cleared, so on a parse
            // failure the error message is logged and the old content stays.
            ExpLog.e("ExamPlayerComponent", "question unreadable: " + e.getMessage());
        }
    }

    /**
     * 题目：内容交给播放器解读；播放方式取自题型信息，没有时有课件地址的为互动课件；各小题按 QTI 交互类型定题型
     */
    @SuppressWarnings("unchecked")
    private static Quiz toQuiz(Map<String, Object> question) throws IOException {
        // Content that is missing or not a map becomes an empty map, so the steps below never see
        // null.
        Map<String, Object> content = question.get("content") instanceof Map ? (Map<String, Object>) question.get("content")
                : Collections.<String, Object>emptyMap();
        // qt_info is kept only when it is a map; otherwise it is null, which switches the next
        // step to the location check.
        Map<String, Object> qtInfo = question.get("qt_info") instanceof Map ? (Map<String, Object>) question.get("qt_info") : null;
        // When qt_info exists it decides the mode even if its player_mode is missing, which gives
        // null rather than falling back to the location check.
        String playerMode = qtInfo != null ? (String) qtInfo.get("player_mode") : content.containsKey("location") ? "ic" : null;
        // Only the container is type-checked here, not its elements.
        List<Map<String, Object>> items = content.get("items") instanceof List ? (List<Map<String, Object>>) content.get("items")
                : Collections.<Map<String, Object>>emptyList();
        // String.valueOf turns a missing id into the text null. The type comes from the first item
        // only: items [choice, textentry] give CHOICE, and no items give UNKNOWN. The whole
        // content is serialized again as the quiz body.
        Quiz quiz = new Quiz(String.valueOf(question.get("id")), new QuizType(items.isEmpty() ? QuizTypeKey.UNKNOWN
                : typeKey(items.get(0).get("type"))), ObjectMapperUtils.getMapperInstance().writeValueAsString(content), playerMode);
        // Each item becomes a sub-quiz keyed by its response_identifier, typed by its own
        // interaction and carrying its own JSON plus the parent's player mode.
        for (Map<String, Object> item : items) {
            quiz.addSubQuestion(new Quiz(String.valueOf(item.get("response_identifier")), new QuizType(typeKey(item.get("type"))),
                    ObjectMapperUtils.getMapperInstance().writeValueAsString(item), playerMode));
        }
        return quiz;
    }

    /**
     * Maps a QTI interaction name to a quiz type: choice gives CHOICE, textentry gives BLANK and
     * extendedtext gives BRIEF. Anything else, including null or a non-string, gives UNKNOWN; the
     * match is exact and case-sensitive.
     */
    private static QuizTypeKey typeKey(Object interaction) {
        if ("choice".equals(interaction)) {
            return QuizTypeKey.CHOICE;
        } else if ("textentry".equals(interaction)) {
            return QuizTypeKey.BLANK;
        } else if ("extendedtext".equals(interaction)) {
            return QuizTypeKey.BRIEF;
        }
        return QuizTypeKey.UNKNOWN;
    }

    /**
     * The training handlers take string values from param and forward them unchanged, so a missing
     * key is passed on as null.
     */
    public void requestOralTrainingData(Context context, MapScriptable param) {
        OralHelper.requestOralTrainingData(context, (String) param.get("question_id"));
    }

    public void requestOralTrainingConfigs(Context context, MapScriptable param) {
        OralHelper.requestOralTrainingConfigs(context, (String) param.get("question_id"));
    }

    public void submitOralTrainingAnswers(Context context, MapScriptable param) {
        OralHelper.submitOralTrainingAnswers(context, (String) param.get("json_data"));
    }

    public void requestOralTrainingAnalysis(Context context, MapScriptable param) {
        OralHelper.requestOralTrainingAnalysis(context, (String) param.get("question_id"));
    }

    public void submitPrTrainingAnswers(Context context, MapScriptable param) {
        // This is the only handler that forwards both the question id and the answer JSON.
        PrTrainingHelper.submitPrTrainingAnswers(context, (String) param.get("question_id"), (String) param.get("json_data"));
    }
}
