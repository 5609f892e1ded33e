/*
 * Turns the user's locally held answers into request bodies and sends them to the answer service
 * as an Rx Observable, moving each answer's submit state along the way. An answer is pending when
 * it is waiting to submit or already submitting. For each pending answer, the quiz player type
 * decides the body shape: ORAL, PR and IC send their raw content as one sub, while QTI and UNKNOWN
 * split their JSON content into one sub per top-level key and may add attachments and cost time.
 * submitAnswer marks the matching answers SUBMITTING, sends the list with a MAC computed over its
 * JSON, and then sets still-submitting answers to SUCCESS_SUBMIT. It calls finishSubmit on the
 * answer controller after a response or an error. restoreUserAnswerJson does the reverse, merging
 * returned subs back into one JSON object.
 */
package com.nd.ele.android.exp.core.data.manager;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.ele.android.exp.core.common.utils.MacUtils;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.data.model.UserAnswerAttachment;
import com.nd.ele.android.exp.core.data.state.ExpStateController;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerType;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.UserAnswerBody;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.util.language.SerialSparseArray;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.answer.AnswerSubmitState;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 提交答案
 */
public class ExpSubmitAnswerManager {

    public static final String TAG = "ExpSubmitAnswerManager";

    /**
     * 提交用户答案 - 提交指定位置的问题的答案
     *
     * @param problemContext 试题上下文
     * @param expCoreConfig  核心配置
     * @param position       提交该位置对应的问题的答案
     * @return an Observable&lt;UserAnswerInfo>
     */
    public static Observable<UserAnswerInfo> submitAnswerInPosition(ProblemContext problemContext, ExpCoreConfig expCoreConfig, int position) {
        // Holds at most one body; the list is empty when the answer at this position is missing or
        // not pending.
        List<UserAnswerBody> userUserAnswerBodyList = getSubmitAnswerBodyInPosition(problemContext, position);
        // When there is nothing to send, the Observable emits a single null rather than completing
        // empty, so subscribers must handle a null item.
        return userUserAnswerBodyList == null || userUserAnswerBodyList.isEmpty()
                ? Observable.just(null)
                : submitAnswer(problemContext, expCoreConfig, userUserAnswerBodyList).map(new Func1<List<UserAnswerInfo>, UserAnswerInfo>() {
            @Override
            public UserAnswerInfo call(List<UserAnswerInfo> userAnswerInfos) {
                // Only one body was sent, so only the first returned info is used; a null or empty
                // response maps to null.
                return userAnswerInfos == null || userAnswerInfos.isEmpty() ? null : userAnswerInfos.get(0);
            }
        });
    }

    /**
     * 获取指定位置需要提交答案的UserAnswerBody集合
     *
     * @param problemContext 试题上下文
     * @param position       提交该位置对应的问题的答案
     * @return 指定位置需要提交答案的UserAnswerBody集合
     */
    private static List<UserAnswerBody> getSubmitAnswerBodyInPosition(ProblemContext problemContext, int position) {
        List<UserAnswerBody> userAnswerBodyList = new ArrayList<>();
        // May be null for an untouched position; isUserAnswerNeedSubmit treats null as not
        // pending.
        Answer userAnswer = problemContext.getUserAnswerByIndex(position);
        if (isUserAnswerNeedSubmit(userAnswer)) {
            // Interactive types (ORAL, PR, IC) send their raw content as one sub; other types use
            // the QTI body builder.
            QuizPlayerType quizPlayerType = ExpResourceManager.getQuizPlayerType(problemContext, position);
            UserAnswerBody userAnswerBody = quizPlayerType == QuizPlayerType.ORAL || quizPlayerType == QuizPlayerType.PR || quizPlayerType == QuizPlayerType.IC
                    ? restoreInteractAnswerBody(userAnswer, position)
                    : restoreQtiAnswerBody(userAnswer, position);
            if (userAnswerBody != null) {
                userAnswerBodyList.add(userAnswerBody);
            }
        }
        // Returned list is never null, unlike getNeedSubmittedAnswerInfoList.
        return userAnswerBodyList;
    }

    /**
     * 提交用户答案 - 提交所有需要提交的答案
     *
     * @param problemContext 试题上下文
     * @param expCoreConfig  核心配置
     * @return an Observable&lt;List&lt;UserAnswerInfo>>
     */
    public static Observable<List<UserAnswerInfo>> submitAnswerInAll(ProblemContext problemContext, ExpCoreConfig expCoreConfig) {
        // Null here means the context had no answer array; both null and empty emit a single null.
        List<UserAnswerBody> userAnswerInfoList = getNeedSubmittedAnswerInfoList(problemContext);
        return userAnswerInfoList == null || userAnswerInfoList.isEmpty()
                ? Observable.just(null)
                : submitAnswer(problemContext, expCoreConfig, userAnswerInfoList);
    }

    /**
     * 获取需要提交的答案信息集合
     *
     * @param problemContext 试题上下文
     * @return 需要提交的答案信息集合
     */
    public static List<UserAnswerBody> getNeedSubmittedAnswerInfoList(ProblemContext problemContext) {
        List<UserAnswerBody> userAnswerBodies = new ArrayList<>();
        // Keys of this sparse array are question positions, so the loop walks indexes and converts
        // each index to a position with keyAt.
        SerialSparseArray<Answer> userAnswers = problemContext.getUserAnswers();
        if (userAnswers == null) {
            // Returns null rather than an empty list when the context holds no answers at all.
            userAnswerBodies = null;
        } else {
            for (int i = 0; i < userAnswers.size(); i++) {
                int position = userAnswers.keyAt(i);
                Answer userAnswer = problemContext.getUserAnswerByIndex(position);
                if (userAnswer == null || !isUserAnswerNeedSubmit(userAnswer)) {
                    continue;
                }
                QuizPlayerType quizPlayerType = ExpResourceManager.getQuizPlayerType(problemContext, position);
                UserAnswerBody userAnswerBody = null;
                // Any player type not listed in the cases leaves userAnswerBody null, so that
                // answer is not added.
                switch (quizPlayerType) {
                    case ORAL:
                    case PR:
                    case IC:
                        userAnswerBody = restoreInteractAnswerBody(userAnswer, position);
                        break;
                    case QTI:
                    case UNKNOWN:
                        userAnswerBody = restoreQtiAnswerBody(userAnswer, position);
                        break;
                }
                if (userAnswerBody != null) {
                    userAnswerBodies.add(userAnswerBody);
                }
            }
        }
        return userAnswerBodies;
    }

    /**
     * 恢复Qti的试题类型的答案 UserAnswerBody
     *
     * @param userAnswer 用户试题答案
     * @param position   试题位置
     * @return Qti的试题类型的答案 UserAnswerBody
     */
    private static UserAnswerBody restoreQtiAnswerBody(@NonNull Answer userAnswer, int position) {
        UserAnswerBody userAnswerBody = new UserAnswerBody();
        userAnswerBody.setQuestionId(ExpPaperManager.findQuizIdByIndex(position));
        // Cost time is cast to int before it is sent.
        userAnswerBody.setCostSeconds((int) userAnswer.getCostSecond());
        // Attachments are read from the answer's serial expand data under the "attachments" key
        // with an unchecked cast to a list of UserAnswerAttachment.
        List<UserAnswerAttachment> userAnswerAttachments = (List<UserAnswerAttachment>) userAnswer.getSerialExpand("attachments");
        List<UserAnswerBody.Attachment> attachments = null;
        if (userAnswerAttachments != null && !userAnswerAttachments.isEmpty()) {
            attachments = new ArrayList<>();
            for (UserAnswerAttachment answerAttachment : userAnswerAttachments) {
                String id = answerAttachment.getAttachmentId();
                String type = answerAttachment.getAttachmentType();
                // Entries with an empty id or empty type are dropped, not sent half-filled.
                if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(type)) {
                    UserAnswerBody.Attachment attachment = new UserAnswerBody.Attachment();
                    attachment.setId(id);
                    attachment.setType(type);
                    attachments.add(attachment);
                }
            }
        }
        // When every attachment is filtered out, the attachments field is left unset rather than
        // set to an empty list.
        if (attachments != null && !attachments.isEmpty()) {
            userAnswerBody.setAttachments(attachments);
        }
        // Subs come from the answer's JSON content; they are null if that content cannot be parsed
        // as a JSON object.
        userAnswerBody.setSubs(restoreUserAnswerBodySubs(userAnswer.getContentStr()));
        return userAnswerBody;
    }

    /**
     * 恢复互动试题的答案 UserAnswerBody
     *
     * @param userAnswer 用户试题答案
     * @param position   试题位置
     * @return 互动试题的答案 UserAnswerBody
     */
    private static UserAnswerBody restoreInteractAnswerBody(@NonNull Answer userAnswer, int position) {
        UserAnswerBody userAnswerBody = new UserAnswerBody();
        userAnswerBody.setQuestionId(ExpPaperManager.findQuizIdByIndex(position));
        List<UserAnswerBody.Sub> subs = new ArrayList<>();
        // The whole content string is one sub with no JSON parsing, and no cost time or
        // attachments are set for these types.
        subs.add(new UserAnswerBody.Sub(userAnswer.getContentStr()));
        userAnswerBody.setSubs(subs);
        return userAnswerBody;
    }

    /**
     * 是否需要提交的答案
     *
     * @param userAnswer 用户试题答案
     * @return 返回true，表示试题的答案需要提交；否则，不需要提交。
     */
    private static boolean isUserAnswerNeedSubmit(Answer userAnswer) {
        // Answers already in SUBMITTING count as pending, so an answer left submitting after a
        // failed or null response is sent again.
        return userAnswer != null && (userAnswer.isWaitSubmit() || userAnswer.isSubmitting());
    }

    /**
     * 根据用户答案Json恢复成UserAnswerBody.Sub集合
     *
     * @param userAnswerJson 用户答案Json
     */
    private static List<UserAnswerBody.Sub> restoreUserAnswerBodySubs(String userAnswerJson) {
        Map<String, Object> userAnswerMap = null;
        try {
            // On a parse failure the exception is only printed, the map stays null, and the method
            // returns null subs.
            userAnswerMap = ObjectMapperUtils.getMapperInstance().readValue(userAnswerJson, Map.class);
        } catch (IOException e) {
            e.printStackTrace();
        }

        List<UserAnswerBody.Sub> subs;
        if (userAnswerMap == null) {
            subs = null;
        } else {
            subs = new ArrayList<>();
            // A map with zero or one key keeps the original JSON as a single sub; for example,
            // {"a":1} gives one sub holding {"a":1}.
            if (userAnswerMap.size() <= 1) {
                UserAnswerBody.Sub sub = new UserAnswerBody.Sub(userAnswerJson);
                subs.add(sub);
            } else {
                // Each top-level entry becomes its own one-key object, in the map's key order; for
                // example, {"a":[1],"b":"x"} gives subs {"a":[1]} and {"b":"x"}.
                for (Object o : userAnswerMap.keySet()) {
                    Object subAnswerObj = userAnswerMap.get(o);
                    String subAnswerValueJson = null;
                    try {
                        subAnswerValueJson = ObjectMapperUtils.getMapperInstance().writeValueAsString(subAnswerObj);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // A value that fails to serialize is skipped, so that sub is left out and the
                    // others are still sent.
                    if (subAnswerValueJson != null) {
                        String subAnswerJson = "{" + "\"" + o + "\"" + ":" + subAnswerValueJson + "}";
                        UserAnswerBody.Sub sub = new UserAnswerBody.Sub(subAnswerJson);
                        subs.add(sub);
                    }
                }
            }
        }
        return subs;
    }

    /**
     * 提交用户答案 - 提交设置的用户答案集合
     *
     * @param problemContext          试题上下文
     * @param expCoreConfig           核心配置
     * @param userUserAnswerBodyInfos 用户答案
     */
    public static Observable<List<UserAnswerInfo>> submitAnswer(final ProblemContext problemContext, ExpCoreConfig expCoreConfig, List<UserAnswerBody> userUserAnswerBodyInfos) {
        if (userUserAnswerBodyInfos == null || userUserAnswerBodyInfos.isEmpty()) {
            return Observable.just(null);
        } else {
            // Without a user paper answer id, no request is made and a single null is emitted, and
            // no answer state is changed.
            String userPaperAnswerId = ExpCacheManager.getInstance().getUserPaperAnswerId();
            if (TextUtils.isEmpty(userPaperAnswerId)) {
                return Observable.just(null);
            } else {
                String macBody = null;
                try {
                    // The MAC is computed over the JSON of the whole body list. If serialization
                    // fails, macBody stays null and the request is still sent.
                    String userAnswerMacBodyJson = ObjectMapperUtils.getMapperInstance().writeValueAsString(userUserAnswerBodyInfos);
                    macBody = MacUtils.getUserAnswerMacBody(userAnswerMacBodyJson);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Before the request, each answer being sent is marked SUBMITTING, with its
                // question id mapped back to its position.
                for (UserAnswerBody userUserAnswerBody : userUserAnswerBodyInfos) {
                    String questionId = userUserAnswerBody.getQuestionId();
                    int position = ExpPaperManager.findQuizIndexById(questionId);
                    Answer userAnswer = problemContext.getUserAnswerByIndex(position);
                    if (userAnswer != null) {
                        userAnswer.setSubmitState(AnswerSubmitState.SUBMITTING);
                    }
                }
                // The doOnNext and doOnError side effects run only when the returned Observable is
                // subscribed.
                return ExpDataLayerHelper.INSTANCE.getAnswerService().putUserAnswers(userPaperAnswerId, macBody, userUserAnswerBodyInfos)
                        .doOnNext(new Action1<List<UserAnswerInfo>>() {
                            @Override
                            public void call(List<UserAnswerInfo> userAnswerInfos) {
                                // On a null response the answers stay SUBMITTING, so the next
                                // collection still treats them as pending.
                                if (userAnswerInfos == null) {
                                    ExpStateController.getInstance().getAnswerController().finishSubmit();
                                    ExpLog.e("ExpSubmitAnswerManager#submitAnswer()", "userAnswerInfos is null.");
                                } else {
                                    for (UserAnswerInfo userAnswerInfo : userAnswerInfos) {
                                        String questionId = userAnswerInfo.getQuestionId();
                                        int position = ExpPaperManager.findQuizIndexById(questionId);
                                        Answer userAnswer = problemContext.getUserAnswerByIndex(position);
                                        if (userAnswer != null) {
                                            // Only answers that are still submitting move to
                                            // SUCCESS_SUBMIT; an answer whose state changed while
                                            // the request was in flight keeps that state.
                                            if (userAnswer.isSubmitting()) {
                                                userAnswer.setSubmitState(AnswerSubmitState.SUCCESS_SUBMIT);
                                            }
                                            ExpLog.iLocal(TAG, "action=submitSuccess; userPaperAnswerId=" + ExpCacheManager.getInstance().getUserPaperAnswerId() + "; position=" + position + "; questionId=" + questionId + "; submitAnswer=" + ExpLocalLogManager.formatUserAnswer(userAnswerInfo.getSubs())
                                                    + "; qtiAnswer=" + ExpLocalLogManager.formatUserAnswer(userAnswer.getContentStr()) + "; successSubmit=" + userAnswer.isSuccessSubmit());
                                        }
                                    }
                                    // finishSubmit is reached after a null response, after a
                                    // successful response, and after an error.
                                    ExpStateController.getInstance().getAnswerController().finishSubmit();
                                    ExpLog.d("ExpSubmitAnswerManager#submitAnswer()", "success");
                                }
                            }
                        }).doOnError(new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // After an error the sent answers remain SUBMITTING, and the error
                                // still reaches the subscriber.
                                ExpStateController.getInstance().getAnswerController().finishSubmit();
                            }
                        });
            }
        }
    }

    /**
     * 恢复用户答案Json
     *
     * @param subs 用户答案Sub集合
     * @return 用户答案Json
     */
    public static String restoreUserAnswerJson(List<UserAnswerInfo.Sub> subs) {
        // Null or empty subs give null, not "{}".
        if (subs == null || subs.isEmpty()) {
            return null;
        } else {
            StringBuilder userAnswerJson = new StringBuilder();
            userAnswerJson.append("{");
            for (int i = 0; i < subs.size(); i++) {
                UserAnswerInfo.Sub sub = subs.get(i);
                if (sub != null) {
                    String subJson = sub.getAnswer();
                    if (subJson != null) {
                        if (i > 0) {
                            userAnswerJson.append(",");
                        }
                        // Each non-null sub answer must be at least two characters long; its first
                        // and last characters (the object braces) are dropped and the inner parts
                        // are joined with commas, so {"a":1} and {"b":2} give {"a":1,"b":2}.
                        userAnswerJson.append(subJson.substring(1, subJson.length() - 1));
                    }
                }
            }
            userAnswerJson.append("}");
            return userAnswerJson.toString();
        }
    }
}
