package com.nd.hy.android.elearning.data.service;

import com.nd.hy.android.elearning.data.client.ClientApi;
import com.nd.hy.android.elearning.data.model.EleGlobalSearchVo;
import com.nd.hy.android.elearning.data.model.EleImImageResource;
import com.nd.hy.android.elearning.data.model.EleRecommends;
import com.nd.hy.android.elearning.data.model.EleRecommendsBanner;
import com.nd.hy.android.elearning.data.model.EleStudyMine;
import com.nd.hy.android.elearning.data.model.EleStudyMineAll;
import com.nd.hy.android.elearning.data.model.ProjectStudyTypes;
import com.nd.hy.android.elearning.data.model.UcOrganizations;
import com.nd.hy.android.elearning.data.model.imShare.EleProjectDomain;

import rx.Observable;

/**
 * The project calls of the e-learning server: study tabs, recommendations, my study and search.
 */
public class ProjectService {

    private final ClientApi mApi;

    public ProjectService(ClientApi api) {
        mApi = api;
    }

    public Observable<ProjectStudyTypes> getProjectStudyTypes(String projectId) {
        return mApi.getProjectStudyTypes(projectId);
    }

    public Observable<EleProjectDomain> getProjectInfo(String projectId) {
        return mApi.getProjectInfo(projectId);
    }

    public Observable<UcOrganizations> getUcOrganizations(String orgId) {
        return mApi.getUcOrganizations(orgId);
    }

    public Observable<EleGlobalSearchVo> globalSearch(String projectId, Integer offset, Integer limit, String orderby, String title) {
        return mApi.globalSearch(projectId, offset, limit, orderby, title);
    }

    public Observable<EleImImageResource> getImImgeResourse(String url) {
        return mApi.getImImageResource(url);
    }

    public Observable<EleRecommends> getRecommends(String projectId) {
        return mApi.getRecommends(projectId);
    }

    public Observable<EleRecommendsBanner> getRecommendsBanner(String projectId) {
        return mApi.getRecommendsBanner(projectId);
    }

    public Observable<EleStudyMineAll> getStudyMine(String projectId, Integer pageSize) {
        return mApi.getStudyMine(projectId, pageSize);
    }

    public Observable<EleStudyMine> getStudyMineSearch(String projectId, Integer group, Integer pageSize, Integer lastSingleCourseId, Integer lastJobId, Integer lastTrainId) {
        return mApi.getStudyMineSearch(projectId, group, pageSize, lastSingleCourseId, lastJobId, lastTrainId);
    }
}
