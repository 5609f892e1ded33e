/*
 * Wraps the course calls of ClientApi as Observables. For several of them it uses doOnNext to save
 * the response into ModelDao under ProviderCriteriaFactory criteria, which is what the
 * EleLoaderFactory loaders read. A save happens only when the returned Observable is subscribed
 * and emits. It runs on the emitting thread before downstream subscribers get the value, and it
 * reads the user id at that moment, not at call time. Paged calls save only their first page, so a
 * loader shows only the head of a list.
 */
package com.nd.hy.android.elearning.data.service;

import com.nd.hy.android.elearning.data.client.ClientApi;
import com.nd.hy.android.elearning.data.model.CourseSearchCondition;
import com.nd.hy.android.elearning.data.model.CourseSearchList;
import com.nd.hy.android.elearning.data.model.ElePublicCourseEnrollResult;
import com.nd.hy.android.elearning.data.model.ElePublicCourseInfo;
import com.nd.hy.android.elearning.data.model.ProjectCourseInfo;

import com.nd.hy.android.elearning.data.manager.BaseEleDataManager;
import com.nd.hy.android.elearning.data.model.CourseSearchConditionItem;
import com.nd.hy.android.elearning.data.model.course.Catalog;
import com.nd.hy.android.elearning.data.model.rate.EleTrainingRatingListFromCloud;
import com.nd.hy.android.elearning.data.provider.ProviderCriteriaFactory;
import com.nd.hy.android.hermes.frame.loader.ModelDao;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

/**
 * The course calls of the e-learning server.
 */
public class CourseService {

    private final ClientApi mApi;

    public CourseService(ClientApi api) {
        mApi = api;
    }

    /**
     * A page of the course search; the first page (offset 0) is kept for the search list loader.
     */
    public Observable<CourseSearchList> getCourseSearchList(String projectId, final Integer offset, Integer limit, String orderby, Map<String, String> conditionMap) {
        return mApi.getCourseSearchList(projectId, offset, limit, orderby, conditionMap).doOnNext(new Action1<CourseSearchList>() {
            @Override
            public void call(CourseSearchList list) {
                // null counts as the first page, like 0. For example, offset 20 still reaches the
                // subscriber but leaves the kept copy alone.
                if (offset == null || offset == 0) {
                    new ModelDao<>(CourseSearchList.class, ProviderCriteriaFactory.createUserCriteria(BaseEleDataManager.getUserId()))
                            .update(list);
                }
            }
        });
    }

    /**
     * Results fetched by course ids are never kept locally.
     */
    public Observable<CourseSearchList> getCourseSearchListByCids(String projectId, Integer offset, Integer limit, String orderby, String cids) {
        return mApi.getCourseSearchListByCids(projectId, offset, limit, orderby, cids);
    }

    public Observable<CourseSearchCondition> getCourseSearchCondition(String projectId) {
        return mApi.getCourseSearchCondition(projectId).doOnNext(new Action1<CourseSearchCondition>() {
            @Override
            public void call(CourseSearchCondition condition) {
                // Only the items list is saved, as the CourseSearchConditionItem rows that
                // createCourseSearchConditionLoader reads; the rest of CourseSearchCondition is
                // not kept.
                new ModelDao<>(CourseSearchConditionItem.class, ProviderCriteriaFactory.createUserCriteria(BaseEleDataManager.getUserId()))
                        .update(condition.getItems());
            }
        });
    }

    public Observable<ProjectCourseInfo> getProjectCourse(String projectId, final String courseId) {
        return mApi.getProjectCourse(projectId, courseId).doOnNext(new Action1<ProjectCourseInfo>() {
            @Override
            public void call(ProjectCourseInfo info) {
                // Keyed by courseId, so each course has its own copy for createCourseInfoLoader.
                new ModelDao<>(ProjectCourseInfo.class, ProviderCriteriaFactory.createCourseCriteria(BaseEleDataManager.getUserId(), courseId))
                        .update(info);
            }
        });
    }

    public Observable<ElePublicCourseInfo> getPublicCourseInfo(String projectId, final String singleCoursesId) {
        return mApi.getPublicCourseInfo(projectId, singleCoursesId).doOnNext(new Action1<ElePublicCourseInfo>() {
            @Override
            public void call(ElePublicCourseInfo info) {
                // singleCoursesId goes into the course_id column, matching
                // createPublicCourseInfoLoader.
                new ModelDao<>(ElePublicCourseInfo.class, ProviderCriteriaFactory.createCourseCriteria(BaseEleDataManager.getUserId(), singleCoursesId))
                        .update(info);
            }
        });
    }

    /**
     * A page of a course's ratings; the first page is kept for the course's rating loader.
     */
    public Observable<EleTrainingRatingListFromCloud> fetchCourseRatingList(String projectId, final String courseId, final Integer offset, Integer limit, String selfUserId, final int page) {
        // selfUserId goes only to the server; the local key uses BaseEleDataManager.getUserId().
        return mApi.fetchCourseRatingList(projectId, courseId, offset, limit, selfUserId).doOnNext(new Action1<EleTrainingRatingListFromCloud>() {
            @Override
            public void call(EleTrainingRatingListFromCloud list) {
                if (offset == null || offset == 0) {
                    // The channel is fixed to "channel_course", and a rating loader must pass that
                    // same string and page to read this copy. page is whatever the caller passes
                    // and is not derived from offset.
                    new ModelDao<>(EleTrainingRatingListFromCloud.class, ProviderCriteriaFactory.createRatingCriteria(
                            BaseEleDataManager.getUserId(), courseId, "channel_course", page)).update(list);
                }
            }
        });
    }

    public Observable<List<Catalog>> getCourseCatalogs(String projectId, String courseId) {
        // Catalogs and enrollment results are passed through without a local copy.
        return mApi.getCourseCatalogs(projectId, courseId);
    }

    public Observable<ElePublicCourseEnrollResult> publicCourseEnroll(String projectId, String singleCourseId) {
        return mApi.publicCourseEnroll(projectId, singleCourseId);
    }
}
