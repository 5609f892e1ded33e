/*
 * Connects an oral training page to the paper's problem context through app events. init stores
 * the ProblemContext in a static field, and onDestroy clears it. Every method except
 * requestOralTrainingConfigs reads that field, so init must run first; without it they log an
 * error and send nothing. Each request method builds a data entity, serializes it to JSON with the
 * shared Jackson mapper, and triggers an app event named after the method plus Callback, carrying
 * the JSON under json_data. submitOralTrainingAnswers works the other way: it parses a JSON answer
 * set and writes each item into the user's answers before acknowledging.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.oral;

import android.content.Context;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.manager.ExpObtainAnswerManager;
import com.nd.ele.android.exp.core.data.manager.ExpPaperManager;
import com.nd.ele.android.exp.core.player.quiz.adapter.oral.data.TrainOralAnalyse;
import com.nd.ele.android.exp.core.player.quiz.adapter.oral.data.TrainOralAnswer;
import com.nd.ele.android.exp.core.player.quiz.adapter.oral.data.TrainOralConfig;
import com.nd.ele.android.exp.core.player.quiz.adapter.oral.data.TrainOralData;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.AnswerConfig;
import com.nd.ele.android.exp.data.model.CourseWareObject;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.io.IOException;
import java.util.List;

public class OralHelper {

    private static final String TAG = "OralHelper";
    /**
     * Shared by all static methods; it is null before the first init and after each onDestroy.
     */
    private static ProblemContext sProblemContext;

    public OralHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void init(ProblemContext problemContext) {
        sProblemContext = problemContext;
    }

    public static void onDestroy() {
        sProblemContext = null;
    }

    /**
     * Answers with the training data for one question: its courseware location plus the upload
     * parameters from the cache. An unknown questionId, for which findQuizIndexById returns a
     * negative index, ends with a log and no event.
     */
    public static void requestOralTrainingData(Context context, String questionId) {
        if (sProblemContext == null) {
            ExpLog.e(TAG, "sProblemContext is null.");
            return;
        }

        int position = ExpPaperManager.findQuizIndexById(questionId);
        if (position < 0) {
            ExpLog.e(TAG, "questionId is illegal.");
            return;
        }

        // 构造听说训练题答题数据实体
        TrainOralData trainOralData = null;
        Quiz quiz = sProblemContext.getQuiz(position);
        if (quiz != null) {
            CourseWareObject courseWareObject;
            try {
                // The quiz content is itself JSON describing courseware. If the quiz is missing or
                // the content fails to parse, trainOralData stays null and the event is still
                // sent, carrying the mapper's JSON literal null.
                courseWareObject = ObjectMapperUtils.getMapperInstance().readValue(quiz.getContent(), CourseWareObject.class);
                if (courseWareObject != null) {
                    trainOralData = new TrainOralData(questionId, courseWareObject.getLocation(),
                            ExpCacheManager.getInstance().getCsUploadParam());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        String json_data = null;
        try {
            // If serialization throws, json_data stays null and the callback still fires with that
            // null, so once the early checks pass the page always gets a reply.
            json_data = ObjectMapperUtils.getMapperInstance().writeValueAsString(trainOralData);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        ExpLog.d(TAG, "requestOralTrainingData=" + json_data);

        MapScriptable scriptable = new MapScriptable();
        scriptable.put("json_data", json_data);
        sendSdpEvent(context, "requestOralTrainingDataCallback", scriptable);
    }

    /**
     * Needs no problem context, so it also works before init. When the cache holds no English oral
     * config, a default built from four true flags and 1 is used, so the callback always carries a
     * config.
     */
    public static void requestOralTrainingConfigs(Context context, String questionId) {
        AnswerConfig.QuestionTypeConfig.EnOralConfig enOralConfig = ExpCacheManager.getInstance().getEnOralConfig();
        if (enOralConfig == null) {
            enOralConfig = new AnswerConfig.QuestionTypeConfig.EnOralConfig(true, true, true, true, 1);
        }

        TrainOralConfig trainOralConfig = new TrainOralConfig(questionId, enOralConfig);

        String json_data = null;
        try {
            json_data = ObjectMapperUtils.getMapperInstance().writeValueAsString(trainOralConfig);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        ExpLog.d(TAG, "requestOralTrainingConfigs=" + json_data);

        MapScriptable scriptable = new MapScriptable();
        scriptable.put("json_data", json_data);
        sendSdpEvent(context, "requestOralTrainingConfigsCallback", scriptable);
    }

    /**
     * Applies a JSON answer set that may cover several sub-questions; unparsable input ends with a
     * log and no callback.
     */
    public static void submitOralTrainingAnswers(Context context, String striTrainEnOralAnswer) {
        ExpLog.d(TAG, "submitOralTrainingAnswers=" + striTrainEnOralAnswer);

        if (sProblemContext == null) {
            ExpLog.e(TAG, "sProblemContext is null.");
            return;
        }

        // 检查并解析trainEnOralAnswer
        TrainOralAnswer trainEnOralAnswer = null;
        try {
            trainEnOralAnswer = ObjectMapperUtils.getMapperInstance().readValue(striTrainEnOralAnswer, TrainOralAnswer.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (trainEnOralAnswer == null) {
            ExpLog.e(TAG, "trainEnOralAnswer is null.");
            return;
        }

        // 解析answerContents，批量处理每一个子答题结果的提交
        List<TrainOralAnswer.AnswerContent> answerContents = trainEnOralAnswer.getAnswerContents();
        // A null list sends no callback at all. A non-null list is acknowledged as successful,
        // even when it is empty or every item is skipped.
        if (answerContents != null) {
            for (TrainOralAnswer.AnswerContent answerContent : answerContents) {

                String questionId = answerContent.getQuestionId();
                // Items whose questionId is null or not found in the paper are skipped silently;
                // for the rest, the user answer is created if absent.
                if (questionId != null) {

                    int questionIndex = ExpPaperManager.findQuizIndexById(questionId);

                    if (questionIndex >= 0) {

                        Answer userAnswer = sProblemContext.getUserAnswerIfNullCreate(questionIndex);
                        String answerStr = answerContent.getAnswerData();
                        // 不论本子项是否做完，都设置answer
                        userAnswer.setContent(answerStr);

                        userAnswer.updateDataChange();

                        // 格式化答案且设置result
                        int result = ExpObtainAnswerManager.formatEnOralUserAnswerResult(answerStr);
                        userAnswer.setResult(result);
                    }
                }
            }

            MapScriptable scriptable = new MapScriptable();
            scriptable.put("showDialog", false);
            scriptable.put("isSuccess", true);
            sendSdpEvent(context, "submitOralTrainingAnswersCallback", scriptable);
        }
    }

    /**
     * Answers with what the analysis page needs: the question id, its courseware location and the
     * user's stored answer content. questionPath stays null when the quiz is missing or its
     * content does not parse. An answer is created when none exists, so the event is also sent for
     * an unanswered question.
     */
    public static void requestOralTrainingAnalysis(Context context, String questionId) {
        if (sProblemContext == null) {
            ExpLog.e(TAG, "sProblemContext is null.");
            return;
        }

        int position = ExpPaperManager.findQuizIndexById(questionId);
        if (position < 0) {
            ExpLog.e(TAG, "questionId is illegal.");
            return;
        }

        String questionPath = null;
        Quiz quiz = sProblemContext.getQuiz(position);
        if (quiz != null) {
            CourseWareObject courseWareObject;
            try {
                courseWareObject = ObjectMapperUtils.getMapperInstance().readValue(quiz.getContent(), CourseWareObject.class);
                if (courseWareObject != null) {
                    questionPath = courseWareObject.getLocation();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        Answer userAnswer = sProblemContext.getUserAnswerIfNullCreate(position);
        String answerStr = userAnswer.getContentStr();

        String json_data = null;
        try {
            TrainOralAnalyse.Question question = new TrainOralAnalyse.Question(questionId, questionPath, answerStr);
            TrainOralAnalyse trainOralAnalyse = new TrainOralAnalyse(question);
            json_data = ObjectMapperUtils.getMapperInstance().writeValueAsString(trainOralAnalyse);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        ExpLog.d(TAG, "requestOralTrainingAnalysis=" + json_data);

        MapScriptable scriptable = new MapScriptable();
        scriptable.put("json_data", json_data);
        String callback = "requestOralTrainingAnalysisCallback";
        sendSdpEvent(context, callback, scriptable);
    }

    /**
     * Every outgoing message passes through here: the event name is logged, then AppFactory fires
     * it with the given context and payload.
     */
    private static void sendSdpEvent(Context context, String event, MapScriptable scriptable) {
        ExpLog.d(TAG, "event=" + event);
        AppFactory.instance().triggerEvent(context, event, scriptable);
    }
}
