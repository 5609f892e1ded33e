package com.nd.hy.android.elearning.data.service;

import com.nd.hy.android.elearning.data.client.ClientApi;
import com.nd.hy.android.elearning.data.model.TrainInfo;
import com.nd.hy.android.elearning.data.model.TrainSearchCondition;
import com.nd.hy.android.elearning.data.model.TrainSearchList;

import java.util.Map;

import rx.Observable;

/**
 * The training calls of the e-learning server.
 */
public class TrainService {

    private final ClientApi mApi;

    public TrainService(ClientApi api) {
        mApi = api;
    }

    public Observable<TrainInfo> getTrainInfo(String projectId, String trainId) {
        return mApi.getTrainInfoAndCourses(projectId, trainId);
    }

    public Observable<TrainSearchList> getTrainSearchList(String projectId, Integer offset, Integer limit, String orderby, Map<String, String> conditionMap) {
        return mApi.getTrainSearchList(projectId, offset, limit, orderby, conditionMap);
    }

    public Observable<TrainSearchList> getTrainSearchListByCids(String projectId, Integer offset, Integer limit, String orderby, String cids) {
        return mApi.getTrainSearchListByCids(projectId, offset, limit, orderby, cids);
    }

    public Observable<TrainSearchCondition> getTrainSearchCondition(String projectId) {
        return mApi.getTrainSearchCondition(projectId);
    }
}
