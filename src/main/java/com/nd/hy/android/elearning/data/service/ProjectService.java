/*
 * Wraps the project-level calls of ClientApi. The study tabs, recommendations, banner, my study
 * and the first page of each my study group are saved by user into ModelDao through doOnNext,
 * feeding the matching EleLoaderFactory loaders. The other calls pass the server's Observable
 * straight through and keep nothing. A save runs only when a subscriber receives the value, and
 * the user id is read at that moment.
 */
package com.nd.hy.android.elearning.data.service;

import com.nd.hy.android.elearning.data.client.ClientApi;
import com.nd.hy.android.elearning.data.model.EleGlobalSearchVo;
import com.nd.hy.android.elearning.data.model.EleImImageResource;
import com.nd.hy.android.elearning.data.model.EleRecommends;
import com.nd.hy.android.elearning.data.model.EleRecommendsBanner;
import com.nd.hy.android.elearning.data.model.EleStudyMine;
import com.nd.hy.android.elearning.data.model.EleStudyMineAll;
import com.nd.hy.android.elearning.data.model.ProjectStudyTypes;
import com.nd.hy.android.elearning.data.model.StudyTypeItem;
import com.nd.hy.android.elearning.data.model.rank.EleStudyLearnRank;
import com.nd.hy.android.elearning.data.model.AreaInfoVersionResult;
import com.nd.hy.android.elearning.data.model.EleFloatIconInfo;
import com.nd.hy.android.elearning.data.model.UcOrganizations;
import com.nd.hy.android.elearning.data.model.imShare.EleProjectDomain;
import com.nd.hy.android.elearning.data.manager.BaseEleDataManager;
import com.nd.hy.android.elearning.data.provider.ProviderCriteriaFactory;
import com.nd.hy.android.hermes.frame.loader.ModelDao;

import rx.Observable;
import rx.functions.Action1;

/**
 * The project calls of the e-learning server: study tabs, recommendations, my study and search.
 */
public class ProjectService {

    private final ClientApi mApi;

    public ProjectService(ClientApi api) {
        mApi = api;
    }

    public Observable<ProjectStudyTypes> getProjectStudyTypes(String projectId) {
        return mApi.getProjectStudyTypes(projectId).doOnNext(new Action1<ProjectStudyTypes>() {
            @Override
            public void call(ProjectStudyTypes types) {
                // Only the items list is kept, as the StudyTypeItem rows that
                // createStudyTypeLoader reads.
                new ModelDao<>(StudyTypeItem.class, ProviderCriteriaFactory.createUserCriteria(BaseEleDataManager.getUserId()))
                        .update(types.getItems());
            }
        });
    }

    /**
     * This call and the ones down to getImImgeResourse return the server result as it is, with no
     * local copy.
     */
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
        return mApi.getRecommends(projectId).doOnNext(new Action1<EleRecommends>() {
            @Override
            public void call(EleRecommends recommends) {
                // Kept whole as the per-user copy that createRecommendsLoader reads.
                new ModelDao<>(EleRecommends.class, ProviderCriteriaFactory.createUserCriteria(BaseEleDataManager.getUserId()))
                        .update(recommends);
            }
        });
    }

    public Observable<EleRecommendsBanner> getRecommendsBanner(String projectId) {
        return mApi.getRecommendsBanner(projectId).doOnNext(new Action1<EleRecommendsBanner>() {
            @Override
            public void call(EleRecommendsBanner banner) {
                // Kept whole as the per-user copy that createRecommendsBannerLoader reads.
                new ModelDao<>(EleRecommendsBanner.class, ProviderCriteriaFactory.createUserCriteria(BaseEleDataManager.getUserId()))
                        .update(banner);
            }
        });
    }

    public Observable<EleStudyMineAll> getStudyMine(String projectId, Integer pageSize) {
        // pageSize goes only to the server. The saved copy is keyed by user alone, so calls with
        // different page sizes share one copy.
        return mApi.getStudyMine(projectId, pageSize).doOnNext(new Action1<EleStudyMineAll>() {
            @Override
            public void call(EleStudyMineAll mine) {
                new ModelDao<>(EleStudyMineAll.class, ProviderCriteriaFactory.createUserCriteria(BaseEleDataManager.getUserId()))
                        .update(mine);
            }
        });
    }

    /**
     * A page of my study of one group; the first page (no last ids) is kept for the group's loader.
     */
    public Observable<EleStudyMine> getStudyMineSearch(String projectId, final Integer group, Integer pageSize, Integer lastSingleCourseId, Integer lastJobId, Integer lastTrainId) {
        // Decided before subscribing. Any non-null last id marks a later page, which is not saved;
        // for example, lastJobId 42 with the others null only emits.
        final boolean firstPage = lastSingleCourseId == null && lastJobId == null && lastTrainId == null;
        return mApi.getStudyMineSearch(projectId, group, pageSize, lastSingleCourseId, lastJobId, lastTrainId).doOnNext(new Action1<EleStudyMine>() {
            @Override
            public void call(EleStudyMine mine) {
                if (firstPage) {
                    // group is in the key, matching createEleStudyMineSearchLoader with the same
                    // group.
                    new ModelDao<>(EleStudyMine.class, ProviderCriteriaFactory.createStudyMineSearchCriteria(group, BaseEleDataManager.getUserId()))
                            .update(mine);
                }
            }
        });
    }

    public Observable<EleStudyLearnRank> getStudyLearnRank(String projectId, String rankType, int offset, int limit) {
        // Not kept locally; EleLoaderFactory has no loader for EleStudyLearnRank.
        return mApi.getStudyLearnRank(projectId, rankType, offset, limit);
    }

    public Observable<AreaInfoVersionResult> getAreaInfoVersion() {
        return mApi.getAreaInfoVersion();
    }

    public Observable<EleFloatIconInfo> getFloatIconInfo(String projectId) {
        return mApi.getFloatIconInfo(projectId);
    }

    public Observable<String> userCheck(String projectId, int source) {
        // Both this call and CancleEnroll return the String result from ClientApi as it is.
        return mApi.userCheck(projectId, source);
    }

    public Observable<String> CancleEnroll(String projectId, String enrollId) {
        // Nothing local is changed here, so loaders that show my study keep their old copy until
        // it is fetched again.
        return mApi.cancleEnroll(projectId, enrollId);
    }
}
