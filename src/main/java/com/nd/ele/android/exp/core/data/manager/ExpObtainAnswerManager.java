/*
 * Restores a user's exam state from the answer service into the shared ExpCacheManager and
 * ProblemContext. getUserPaperAnswer and startPaper fetch paper-level data and cache a
 * StartAnswerInfo built from the end time, answer time and resume position. getUserAnswerInfoList
 * pages through per-question answers and passes each one to updateUserAnswer. updateUserAnswer
 * dispatches by QuizPlayerType to a per-type updater, which writes content, a result code and
 * SUCCESS_SUBMIT state back by quiz index. Result codes follow the in-code comments: 0 not
 * answered, 16 answered, 1 correct, 2 wrong. getFirstResponsePosition then picks the quiz to
 * resume from.
 */
package com.nd.ele.android.exp.core.data.manager;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.data.model.UserAnswerAttachment;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerType;
import com.nd.ele.android.exp.core.player.quiz.adapter.pr.data.PrTrainingSaveAnswer;
import com.nd.ele.android.exp.core.utils.ExamPlayerAnalyticsUtil;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.answer.AnswerSubmitState;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizType;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.hy.android.problem.core.model.quiz.UnknownQuizType;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 获取用户结果管理器
 */
public class ExpObtainAnswerManager {

    public static final String TAG = "ExpObtainAnswerManager";
    /**
     * Number of items requested per page. It is also the stride used to compute the next page's
     * offset.
     */
    private static final int PAGE_SIZE = 100;

    /**
     * 获取整套试卷的用户结果
     *
     * @param coreConfig coreConfig
     * @return 处理完成后发射true
     */
    public static Observable<Boolean> getUserPaperAnswer(final ExpCoreConfig coreConfig) {
        final Observable<UserPaperAnswer> userPaperAnswerObservable = ExpDataLayerHelper.INSTANCE
                .getAnswerService().getUserPaperAnswer(coreConfig.getSessionId());
        return userPaperAnswerObservable.map(new Func1<UserPaperAnswer, Boolean>() {
            @Override
            public Boolean call(UserPaperAnswer userPaperAnswer) {
                // The resume position is set to 0 here. startPaper later replaces it, either
                // through a fresh StartAnswerInfo or through setStartAnswerInfoQuizPosition.
                updateUserPaperAnswer(userPaperAnswer, 0);
                int problemType = coreConfig.getProblemType();
                // Local logging of the paper answer happens only for problem types 1, 3 and 4.
                if (problemType == 1
                        || problemType == 3
                        || problemType == 4) {
                    ExpLog.iLocal(TAG, ExpLocalLogManager.formatUserPaperAnswer("getUserPaperAnswer", userPaperAnswer));
                }
                // The continue/start analytics event is chosen from the cache's isContinue flag.
                // The flag is read after updateUserPaperAnswer has stored the fresh paper answer
                // in the cache.
                if (ExpCacheManager.getInstance().isContinue()) {
                    ExamPlayerAnalyticsUtil.continueAssessment(coreConfig.getSessionId());
                } else {
                    ExamPlayerAnalyticsUtil.startAssessment(coreConfig.getSessionId());
                }
                return true;
            }
        });
    }

    /**
     * 开始考试
     *
     * @param expCoreConfig expCoreConfig
     * @param quizPosition  quizPosition
     * @return 处理完成后发射true
     */
    public static Observable<Boolean> startPaper(final ExpCoreConfig expCoreConfig, final int quizPosition) {
        // The remote start request is made only when the cache reports the paper as not started
        // and the config asks for a remote timer. Otherwise nothing is requested and only the
        // resume position in the cached start info changes.
        if (ExpCacheManager.getInstance().isUnStart() && expCoreConfig.isStartRemoteTimer()) {
            // The request is keyed by the user paper answer id held in ExpCacheManager, not by the
            // session id used elsewhere in this class.
            Observable<UserPaperAnswer> userPaperAnswerObservable = ExpDataLayerHelper.INSTANCE.getAnswerService().startPaper(ExpCacheManager.getInstance().getUserPaperAnswerId());
            return userPaperAnswerObservable.map(new Func1<UserPaperAnswer, Boolean>() {
                @Override
                public Boolean call(UserPaperAnswer userPaperAnswer) {
                    ExpLog.iLocal(TAG, ExpLocalLogManager.formatUserPaperAnswer("startPaper", userPaperAnswer));
                    // The started paper answer replaces the cached one, and the caller's
                    // quizPosition goes into the new StartAnswerInfo.
                    updateUserPaperAnswer(userPaperAnswer, quizPosition);
                    return true;
                }
            });
        } else {
            ExpCacheManager.getInstance().setStartAnswerInfoQuizPosition(quizPosition);
            return Observable.just(true);
        }
    }

    /**
     * 获取指定用户ID的每题用户结果
     *
     * @param quizContext quizContext
     * @param coreConfig  coreConfig
     * @return 全部分页处理完成后发射true
     */
    public static Observable<Boolean> getUserAnswerInfoList(final ProblemContext quizContext, final ExpCoreConfig coreConfig) {
        // Paging starts at offset 0 and page 0. The returned Observable emits true once the last
        // page has been applied.
        return getPageUserAnswerInfoList(quizContext, coreConfig, 0, 0);
    }

    /**
     * 分页获取指定用户ID的每题用户结果，有剩余时继续请求下一页
     *
     * @param quizContext   quizContext
     * @param coreConfig    coreConfig
     * @param startPosition startPosition
     * @param pageNo        pageNo
     * @return 全部分页处理完成后发射true
     */
    private static Observable<Boolean> getPageUserAnswerInfoList(final ProblemContext quizContext, final ExpCoreConfig coreConfig, final int startPosition, final int pageNo) {
        // The filter expression contains spaces and is sent as a request parameter, so it is
        // URI-encoded.
        String filter = Uri.encode("session_id eq " + coreConfig.getSessionId());
        Observable<PagerContainer<UserAnswerInfo>> observable = ExpDataLayerHelper.INSTANCE
                .getAnswerService().getUserAnswerInfoList(filter, startPosition, PAGE_SIZE);
        return observable
                .doOnNext(new Action1<PagerContainer<UserAnswerInfo>>() {
                    @Override
                    public void call(PagerContainer<UserAnswerInfo> userAnswerInfoPagerContainer) {
                        if (userAnswerInfoPagerContainer != null) {
                            List<UserAnswerInfo> userAnswerInfoList = userAnswerInfoPagerContainer.getItems();
                            if (userAnswerInfoList != null
                                    && !userAnswerInfoList.isEmpty()) {
                                for (UserAnswerInfo userAnswerInfo : userAnswerInfoList) {
                                    // Every item of the page is applied to the context in
                                    // doOnNext, before flatMap decides whether to fetch the next
                                    // page. Earlier pages are therefore already applied when later
                                    // requests run.
                                    updateUserAnswer(quizContext, userAnswerInfo);
                                }
                            }
                        }
                    }
                })
                .flatMap(new Func1<PagerContainer<UserAnswerInfo>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(PagerContainer<UserAnswerInfo> userAnswerInfoPagerContainer) {
                        // The next offset comes from the page number, not from how many items came
                        // back. With a total of 250, pages are fetched at 0, 100 and 200; after
                        // page 2 the offset is 300, and since 250 > 300 is false the paging stops.
                        int startPosition = (pageNo + 1) * PAGE_SIZE;
                        // A null container also ends the paging and emits true.
                        if (userAnswerInfoPagerContainer != null
                                && userAnswerInfoPagerContainer.getTotal() > startPosition) {
                            // Recursing through flatMap runs each page request after the previous
                            // page has been handled. The true the caller receives comes from the
                            // final page's Observable.just.
                            return getPageUserAnswerInfoList(quizContext, coreConfig, startPosition, pageNo + 1);
                        } else {
                            return Observable.just(true);
                        }
                    }
                });
    }

    /**
     * 更新试卷结果信息
     *
     * @param userPaperAnswer userPaperAnswer
     * @param quizPosition    quizPosition
     */
    private static void updateUserPaperAnswer(UserPaperAnswer userPaperAnswer, int quizPosition) {
        if (userPaperAnswer != null) {
            // The end time goes through TimeUtils.formatLong into the first StartAnswerInfo
            // argument. The answer time is multiplied by 1000 only when positive, so 90 becomes
            // 90000, while 0 or a negative value passes unchanged.
            long costMs = TimeUtils.formatLong(userPaperAnswer.getEndTime());
            long costSeconds = userPaperAnswer.getAnswerTime();
            if (costSeconds > 0) {
                costSeconds *= 1000L;
            }
            StartAnswerInfo startAnswerInfo = new StartAnswerInfo(costMs, costSeconds, quizPosition);
            // The paper answer and the start info derived from it both go to the singleton cache.
            // A null paper answer leaves the cache untouched.
            ExpCacheManager.getInstance().setUserPaperAnswer(userPaperAnswer);
            ExpCacheManager.getInstance().setStartAnswerInfo(startAnswerInfo);
        }
    }

    /**
     * 获取作答位置位置，从第一个没有作答的题目开始，如果全部都作答了，就从最后一个开始
     *
     * @return position
     */
    public static int getFirstResponsePosition(ProblemContext problemContext) {
        // Scans from index 0 for the first quiz whose answer is null or not done. For example,
        // with 5 quizzes where 0 to 2 are done, it returns 3.
        int quizPosition = 0;
        for (; quizPosition < problemContext.getQuizTotalCount(); quizPosition++) {
            Answer problemAnswer = problemContext.getUserAnswer(quizPosition);
            if (problemAnswer == null || !problemAnswer.isDone()) {
                break;
            }
        }
        // If every quiz is done, the loop stops at the count and this falls back to the last
        // index, 4 of 5. With no quizzes the result is -1.
        if (quizPosition >= problemContext.getQuizTotalCount()) {
            quizPosition = problemContext.getQuizTotalCount() - 1;
        }
        return quizPosition;
    }

    /**
     * 更新qti用户作答结果
     *
     * @param problemContext problemContext
     * @param userAnswer     userAnswer
     * @param qtiAnswerMap   qtiAnswerMap
     * @param quizPosition   quizPosition
     */
    @SuppressWarnings({"unchecked", "rawtypes", "ConstantConditions"})
    public static void updateQtiUserAnswerResult(ProblemContext problemContext, Answer userAnswer, Map qtiAnswerMap, int quizPosition) {
        if (userAnswer == null) {
            return;
        }
        // The overall result stays 0 when the map is null or empty, unless the attachment check
        // below raises it to 16.
        int result = 0;
        if (qtiAnswerMap == null
                || qtiAnswerMap.isEmpty()) {
            // 空小题都未作答
        } else {
            // 小题作答结果
            int subResult = 0;
            // 其中已经完成作答题目个数
            int subDoneCount = 0;
            int subRightCount = 0;
            // i advances only for entries whose value is a Map. It indexes sub-answers and
            // sub-questions by position among those entries, so it depends on the map's iteration
            // order matching the sub-question order.
            int i = 0;
            // 解析每个子问题的作答情况
            for (Object key : qtiAnswerMap.keySet()) {
                Object value = qtiAnswerMap.get(key);
                if (value == null || !(value instanceof Map)) {
                    continue;
                }
                subResult = 0;
                // A missing sub-answer is created from the matching sub-question's quiz type, or
                // from UnknownQuizType when that is unavailable. It is then added at index i so
                // the sub-result can be stored on it.
                Answer subUserAnswer = userAnswer.getSubAnswer(i);
                if (subUserAnswer == null) {
                    ExpLog.d(TAG, "subUserAnswer is null.");
                    Quiz quiz = problemContext.getQuiz(quizPosition);
                    if (quiz != null) {
                        Quiz expQuiz = quiz.getSubQuestion(i);
                        if (expQuiz != null) {
                            subUserAnswer = new Answer(expQuiz.getQuizType());
                        }
                    }
                    if (subUserAnswer == null) {
                        subUserAnswer = new Answer(new UnknownQuizType());
                    }
                    userAnswer.addSubAnswer(i, subUserAnswer);
                }
                Map valueMap = (Map) value;
                Object stateObj = valueMap.get("state");
                // A state of exactly "PASSED" counts the sub-question as both correct and done,
                // with sub-result 1.
                if (stateObj != null
                        && stateObj instanceof String
                        && "PASSED".equals(stateObj)) {
                    subResult = 1;
                    subRightCount++;
                    subDoneCount++;
                } else {
                    // Otherwise the sub-question counts as done (16) if its value list holds at
                    // least one non-empty string. For problem type 3 that 16 is converted by the
                    // sub-question's quiz type into 1 or 2, and only a 1 adds to the right count.
                    Object valueObj = valueMap.get("value");
                    if (valueObj != null
                            && valueObj instanceof ArrayList) {
                        ArrayList valueList = (ArrayList) valueObj;
                        for (Object valueItem : valueList) {
                            // 有一个非空值就表示完成了作答
                            if (valueItem == null
                                    || !(valueItem instanceof String)) {
                                continue;
                            }
                            String valueString = (String) valueItem;
                            if (valueString.length() > 0) {
                                subResult = 16;
                                subDoneCount++;
                                if (problemContext.getProblemType() == 3) {
                                    subResult = transferSingleAnalyseAnswerResult(subUserAnswer.getQuizType(), 16);
                                    // 解析题型统计
                                    if (subResult == 1) {
                                        subRightCount++;
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
                subUserAnswer.setResult(subResult);
                i++;
            }

            // Correctness is compared against qtiAnswerMap.size(), which also counts entries
            // skipped for non-Map values. For example, three entries all PASSED give 1, while
            // three entries with one PASSED and one filled give 16.
            if (subRightCount == qtiAnswerMap.size()) {
                // 仅当所有问题都完成并正确情况下，才算作答正确
                result = 1;
            } else {
                if (subDoneCount > 0) {
                    // 至少有一个完成了就算作已经完成作答
                    result = 16;
                } else {
                    result = 0;
                }
                // 解析题型统计
                if (problemContext.getProblemType() == 3) {
                    // For problem type 3 a 16 is converted using the parent quiz type; a 0 passes
                    // through unchanged.
                    result = transferSingleAnalyseAnswerResult(userAnswer.getQuizType(), result);
                }
            }
        }
        // Restored attachments turn an otherwise 0 result into 16. Results of 1, 2 or 16 are left
        // as they are.
        List<UserAnswerAttachment> userAnswerAttachmentList = ExpAnswerTransformManager.getUserAnswerAttachmentList(userAnswer);
        if (userAnswerAttachmentList != null
                && !userAnswerAttachmentList.isEmpty()
                && result == 0) {
            // 如果有附件，表示已经作答
            result = 16;
        }
        userAnswer.setResult(result);
    }

    /**
     * 转化单解析题（简答题、填空题）作答结果
     *
     * @param quizType         quizType
     * @param userAnswerResult userAnswerResult
     * @return answerResult
     */
    private static int transferSingleAnalyseAnswerResult(QuizType quizType, int userAnswerResult) {
        // Only an input of 16 with a known quiz type changes: BLANK and BRIEF become 1, and every
        // other known type becomes 2. A null type, the UNKNOWN type or any other input value is
        // returned as given.
        if (quizType != null) {
            QuizTypeKey quizTypeKey = quizType.getTypeKey();
            if (quizTypeKey != QuizTypeKey.UNKNOWN
                    && userAnswerResult == 16) {
                if (quizTypeKey == QuizTypeKey.BLANK
                        || quizTypeKey == QuizTypeKey.BRIEF) {
                    // 填空题和简答题属于正确类型
                    userAnswerResult = 1;
                } else {
                    // 不是以上类型的均算作错误
                    userAnswerResult = 2;
                }
            }
        }
        return userAnswerResult;
    }

    /**
     * 更新用户每题作答内容
     *
     * @param problemContext problemContext
     * @param userAnswerInfo userAnswerInfo
     */
    public static void updateUserAnswer(ProblemContext problemContext, UserAnswerInfo userAnswerInfo) {
        if (userAnswerInfo != null) {
            // The question id is mapped to a quiz index through ExpPaperManager. The player type
            // at that index selects which updater interprets the stored answer.
            int quizPosition = ExpPaperManager.findQuizIndexById(userAnswerInfo.getQuestionId());
            QuizPlayerType quizPlayerType = ExpResourceManager.getQuizPlayerType(problemContext, quizPosition);
            switch (quizPlayerType) {
                case IC:
                    updateIcUserAnswer(problemContext, quizPosition);
                    break;
                case ORAL:
                    updateOralUserAnswer(problemContext, quizPosition, userAnswerInfo);
                    break;
                case PR:
                    updatePrTrainingUserAnswer(problemContext, quizPosition, userAnswerInfo);
                    break;
                case QTI:
                // Answers whose player type is UNKNOWN are parsed with the QTI rules.
                case UNKNOWN:
                     updateQtiUserAnswer(problemContext, quizPosition, userAnswerInfo);
                     break;
                default:
                    break;
            }
        }
    }

    /**
     * 更新QTI用户作答结果数据与状态
     *
     * @param problemContext problemContext
     * @param userAnswerInfo userAnswerInfo
     */
    private static void updateQtiUserAnswer(ProblemContext problemContext, int quizPosition, UserAnswerInfo userAnswerInfo) {
        if (userAnswerInfo != null) {
            Answer userAnswer = problemContext.getUserAnswerIfNullCreate(quizPosition);
            // The sub-answers are rebuilt into one JSON string. It becomes the answer content and,
            // once parsed as a Map, the input for the per-sub-question result. If parsing fails
            // the map stays null, so the result falls back to 0 or the attachment rule.
            String userAnswerJson = ExpSubmitAnswerManager.restoreUserAnswerJson(userAnswerInfo.getSubs());
            userAnswer.setContent(userAnswerJson);
            // Attachments are converted to UserAnswerAttachment and stored under the key that
            // ExpAnswerTransformManager reads. An empty or null list is stored as null.
            userAnswer.putSerialExpand("attachments", converAttachments(userAnswerInfo.getAttachments()));

            Map userAnswerMap = null;
            if (!TextUtils.isEmpty(userAnswerJson)) {
                try {
                    userAnswerMap = ObjectMapperUtils.getMapperInstance().readValue(userAnswerJson, Map.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The result is computed before the answer is marked SUCCESS_SUBMIT and written back
            // into the context.
            updateQtiUserAnswerResult(problemContext, userAnswer, userAnswerMap, quizPosition);
            userAnswer.setSubmitState(AnswerSubmitState.SUCCESS_SUBMIT);
            userAnswer.setCostSecond(userAnswerInfo.getCostSeconds());
            problemContext.updateAnswerByIndex(quizPosition, userAnswer);
        }
    }

    /**
     * 更新IC用户作答结果数据与状态
     *
     * @param problemContext problemContext
     */
    private static void updateIcUserAnswer(ProblemContext problemContext, int quizPosition) {
        // IC answers carry no content here, so any stored IC answer is counted as answered (16).
        Answer userAnswer = problemContext.getUserAnswerIfNullCreate(quizPosition);
        userAnswer.setResult(16);
        userAnswer.setSubmitState(AnswerSubmitState.SUCCESS_SUBMIT);
        problemContext.updateAnswerByIndex(quizPosition, userAnswer);
    }

    /**
     * 更新en用户作答结果数据与状态
     *
     * @param problemContext problemContext
     * @param userAnswerInfo userAnswerInfo
     */
    private static void updateOralUserAnswer(ProblemContext problemContext, int quizPosition, UserAnswerInfo userAnswerInfo) {
        // Only the first sub is read. Without a non-null first sub, the context is left unchanged.
        List<UserAnswerInfo.Sub> subList = userAnswerInfo.getSubs();
        if (subList == null || subList.isEmpty()) {
            return;
        }
        UserAnswerInfo.Sub sub = subList.get(0);
        if (sub == null) {
            return;
        }
        Answer userAnswer = problemContext.getUserAnswerIfNullCreate(quizPosition);
        // The answerState in the sub's JSON decides the result: COMPLETE gives 16, and anything
        // else gives 0.
        userAnswer.setResult(formatEnOralUserAnswerResult(sub.getAnswer()));
        userAnswer.setSubmitState(AnswerSubmitState.SUCCESS_SUBMIT);
        problemContext.updateAnswerByIndex(quizPosition, userAnswer);
    }

    /**
     * 更新PR練習用户作答结果数据与状态
     *
     * @param problemContext problemContext
     * @param userAnswerInfo userAnswerInfo
     */
    private static void updatePrTrainingUserAnswer(ProblemContext problemContext, int quizPosition, UserAnswerInfo userAnswerInfo) {
        List<UserAnswerInfo.Sub> subList = userAnswerInfo.getSubs();
        if (subList == null
                || subList.isEmpty()) {
            return;
        }
        UserAnswerInfo.Sub sub = subList.get(0);
        if (sub != null) {
            PrTrainingSaveAnswer trainingAnswer = null;
            try {
                // The first sub's answer must parse as PrTrainingSaveAnswer. On failure only an
                // error is logged and no answer is updated. On success the raw JSON is kept as the
                // content.
                trainingAnswer = ObjectMapperUtils.getMapperInstance().readValue(sub.getAnswer(), PrTrainingSaveAnswer.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (trainingAnswer == null) {
                ExpLog.e(TAG, "trainingAnswer is null.");
            } else {
                Answer userAnswer = problemContext.getUserAnswerIfNullCreate(quizPosition);
                userAnswer.setContent(sub.getAnswer());
                userAnswer.setResult(formatPrTrainingUserAnswerResult(trainingAnswer));
                userAnswer.setSubmitState(AnswerSubmitState.SUCCESS_SUBMIT);
                problemContext.updateAnswerByIndex(quizPosition, userAnswer);
            }
        }
    }

    /**
     * 转换附件
     *
     * @param attachmentList attachmentList
     * @return ArrayList<UserAnswerAttachment>
     */
    private static ArrayList<UserAnswerAttachment> converAttachments(List<UserAnswerInfo.Attachment> attachmentList) {
        // Null or empty input returns null rather than an empty list. Each attachment keeps its
        // id, url and type, in order.
        if (attachmentList == null
                || attachmentList.isEmpty()) {
            return null;
        }
        ArrayList<UserAnswerAttachment> questionAttachmentArrayList = new ArrayList<>(attachmentList.size());
        for (UserAnswerInfo.Attachment attachment : attachmentList) {
            UserAnswerAttachment userAnswerAttachment = new UserAnswerAttachment(attachment.getId(), attachment.getUrl(), attachment.getType());
            questionAttachmentArrayList.add(userAnswerAttachment);
        }
        return questionAttachmentArrayList;
    }

    /**
     * 整理用户作答结果
     *
     * @param userAnswer userAnswer
     * @return result
     */
    public static int formatEnOralUserAnswerResult(String userAnswer) {
        // Returns 16 only when the JSON parses to a map whose answerState is the string COMPLETE.
        // Null input, a parse failure or any other state gives 0.
        int result = 0;
        if (userAnswer == null) {
            return result;
        }
        Map answerMap = null;
        try {
            answerMap = ObjectMapperUtils.getMapperInstance().readValue(userAnswer, Map.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (answerMap == null) {
            return result;
        }
        Object answerStateObject = answerMap.get("answerState");
        if (answerStateObject != null && answerStateObject instanceof String) {
            String answerState = (String) answerStateObject;
            if ("COMPLETE".equals(answerState)) {
                return 16;
            }
        }
        return result;
    }

    /**
     * 整理PR练习作答结果
     *
     * @param trainingAnswer trainingAnswer
     * @return result
     */
    public static int formatPrTrainingUserAnswerResult(PrTrainingSaveAnswer trainingAnswer) {
        // Applies the same rule as the oral check to an already parsed answer: a COMPLETE state
        // gives 16, and anything else, including null, gives 0.
        if (trainingAnswer != null && "COMPLETE".equals(trainingAnswer.getAnswerState())) {
            return 16;
        } else {
            return 0;
        }
    }
}
