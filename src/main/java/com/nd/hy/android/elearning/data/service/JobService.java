package com.nd.hy.android.elearning.data.service;

import com.nd.hy.android.elearning.data.client.ClientApi;
import com.nd.hy.android.elearning.data.model.JobSearchList;
import com.nd.hy.android.elearning.data.model.ProjectJobs;

import java.util.Map;

import rx.Observable;

/**
 * The post calls of the e-learning server.
 */
public class JobService {

    private final ClientApi mApi;

    public JobService(ClientApi api) {
        mApi = api;
    }

    public Observable<ProjectJobs> getProjectJobs(String projectId) {
        return mApi.getProjectJobs(projectId);
    }

    public Observable<JobSearchList> getJobSearchList(String projectId, Integer offset, Integer limit, String orderby, Map<String, String> conditionMap) {
        return mApi.getJobSearchList(projectId, offset, limit, orderby, conditionMap);
    }
}
