package com.nd.hy.android.elearning.data.service;

import com.nd.hy.android.elearning.data.client.ClientApi;
import com.nd.hy.android.elearning.data.model.exam.EleExamRank;

import rx.Observable;

/**
 * The exam calls of the e-learning server.
 */
public class ExamService {

    private final ClientApi mApi;

    public ExamService(ClientApi api) {
        mApi = api;
    }

    public Observable<EleExamRank> getTrainExamRank(String projectId, String trainId, String examId, String type, int offset, int limit) {
        return mApi.getTrainExamRank(projectId, trainId, examId, type, offset, limit);
    }
}
