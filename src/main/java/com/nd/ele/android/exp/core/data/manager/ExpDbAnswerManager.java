/*
 * Copies question marks saved in the local answer database onto the in-memory ProblemContext for
 * the current session. updateAnswerMarkInfo reads the session's mark list and maps each marked
 * question id to a quiz index through ExpPaperManager. It then writes the changed answer back into
 * the context by that index. The returned Observable emits true for each list the database emits,
 * whatever the list contained.
 */
package com.nd.ele.android.exp.core.data.manager;

import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.model.AnswerMarkInfo;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 作答用户本地数据库结果转化器
 */
public class ExpDbAnswerManager {
    /**
     * 更新DbAnswerMarkInfo结果
     *
     * @param expProblemContext problemContext
     * @param expCoreConfig     ExpCoreConfig
     * @return 更新完成后发射true
     */
    public static Observable<Boolean> updateAnswerMarkInfo(final ProblemContext expProblemContext, final ExpCoreConfig expCoreConfig) {
        // The list is keyed by the config's session id, so only marks recorded for this session
        // are applied.
        Observable<List<AnswerMarkInfo>> dbUserMarkListObservable = ExpDataLayerHelper.INSTANCE
                .getAnswerDbService()
                .getUserMarkList(expCoreConfig.getSessionId());
        return dbUserMarkListObservable
                .doOnNext(new Action1<List<AnswerMarkInfo>>() {
                    @Override
                    public void call(List<AnswerMarkInfo> answerMarkInfoList) {
                        if (answerMarkInfoList != null
                                && !answerMarkInfoList.isEmpty()) {
                            for (AnswerMarkInfo answerMarkInfo : answerMarkInfoList) {
                                // Only entries whose mark is true are applied. Unmarked entries
                                // leave the existing answer alone, so a mark already set in memory
                                // is not cleared here.
                                if (answerMarkInfo.getMark()) {
                                    int quizPosition = ExpPaperManager.findQuizIndexById(answerMarkInfo.getQuestionId());
                                    Answer userAnswer = expProblemContext.getUserAnswerIfNullCreate(quizPosition);
                                    // The answer gets setSaveLocal(false) before the mark is
                                    // copied. It is then written back through updateAnswerByIndex
                                    // so the context holds the changed object.
                                    userAnswer.setSaveLocal(false);
                                    userAnswer.setMark(answerMarkInfo.getMark());
                                    expProblemContext.updateAnswerByIndex(quizPosition, userAnswer);
                                }
                            }
                        }
                    }
                })
                .map(new Func1<List<AnswerMarkInfo>, Boolean>() {
                    @Override
                    public Boolean call(List<AnswerMarkInfo> answerMarkInfos) {
                        // Emits true even for a null or empty list, because the updates already
                        // ran in doOnNext.
                        return true;
                    }
                });
    }
}
