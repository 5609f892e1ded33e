/*
 * Passes the exam calls to ClientApi. It saves only the train exam rank, and only its first page,
 * so createEleTrainExamRankLoader can show it.
 */
package com.nd.hy.android.elearning.data.service;

import com.nd.hy.android.elearning.data.client.ClientApi;
import com.nd.hy.android.elearning.data.model.exam.EleExamInfo;
import com.nd.hy.android.elearning.data.model.exam.EleExamRank;
import com.nd.hy.android.elearning.data.manager.BaseEleDataManager;
import com.nd.hy.android.elearning.data.provider.ProviderCriteriaFactory;
import com.nd.hy.android.hermes.frame.loader.ModelDao;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * The exam calls of the e-learning server.
 */
public class ExamService {

    private final ClientApi mApi;

    public ExamService(ClientApi api) {
        mApi = api;
    }

    public Observable<EleExamInfo> getExamInfo(String projectId, String examId) {
        // Neither exam info call keeps a local copy.
        return mApi.getExamInfo(projectId, examId);
    }

    public Observable<List<EleExamInfo>> getTrainExams(String projectId, String trainId) {
        return mApi.getTrainExams(projectId, trainId);
    }

    public Observable<EleExamRank> getTrainExamRank(String projectId, final String trainId, final String examId, final String type, final int offset, int limit) {
        return mApi.getTrainExamRank(projectId, trainId, examId, type, offset, limit).doOnNext(new Action1<EleExamRank>() {
            @Override
            public void call(EleExamRank rank) {
                // offset is a primitive int here, so there is no null case. For example, offset 0
                // saves, and offset 10 only emits.
                if (offset == 0) {
                    // type becomes the rank_type value, so the loader must pass exactly the same
                    // string to read this copy.
                    new ModelDao<>(EleExamRank.class, ProviderCriteriaFactory.createTrainExamRankCriteria(
                            BaseEleDataManager.getUserId(), trainId, examId, type)).update(rank);
                }
            }
        });
    }
}
