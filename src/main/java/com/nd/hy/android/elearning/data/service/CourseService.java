package com.nd.hy.android.elearning.data.service;

import com.nd.hy.android.elearning.data.client.ClientApi;
import com.nd.hy.android.elearning.data.model.CourseSearchCondition;
import com.nd.hy.android.elearning.data.model.CourseSearchList;
import com.nd.hy.android.elearning.data.model.ElePublicCourseEnrollResult;
import com.nd.hy.android.elearning.data.model.ElePublicCourseInfo;
import com.nd.hy.android.elearning.data.model.ProjectCourseInfo;

import java.util.Map;

import rx.Observable;

/**
 * The course calls of the e-learning server.
 */
public class CourseService {

    private final ClientApi mApi;

    public CourseService(ClientApi api) {
        mApi = api;
    }

    public Observable<CourseSearchList> getCourseSearchList(String projectId, Integer offset, Integer limit, String orderby, Map<String, String> conditionMap) {
        return mApi.getCourseSearchList(projectId, offset, limit, orderby, conditionMap);
    }

    public Observable<CourseSearchList> getCourseSearchListByCids(String projectId, Integer offset, Integer limit, String orderby, String cids) {
        return mApi.getCourseSearchListByCids(projectId, offset, limit, orderby, cids);
    }

    public Observable<CourseSearchCondition> getCourseSearchCondition(String projectId) {
        return mApi.getCourseSearchCondition(projectId);
    }

    public Observable<ProjectCourseInfo> getProjectCourse(String projectId, String courseId) {
        return mApi.getProjectCourse(projectId, courseId);
    }

    public Observable<ElePublicCourseInfo> getPublicCourseInfo(String projectId, String singleCoursesId) {
        return mApi.getPublicCourseInfo(projectId, singleCoursesId);
    }

    public Observable<ElePublicCourseEnrollResult> publicCourseEnroll(String projectId, String singleCourseId) {
        return mApi.publicCourseEnroll(projectId, singleCourseId);
    }
}
