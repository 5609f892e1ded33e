/*
 * Gives the course study page an e-learning data provider for one course, built lazily from the
 * ids passed in.
 */
package com.nd.hy.android.elearning.view.course;

import com.nd.hy.android.platform.course.view.common.BasePlatformDataProvider;
import com.nd.hy.android.platform.course.view.common.SimpleCourseStudyPolicy;

/**
 * The course study page's policy for a course opened from the e-learning project: the project,
 * the train, job or public course it was opened from, and the course; the catalog comes from the
 * e-learning server.
 */
public class EleCourseStudyPolicy extends SimpleCourseStudyPolicy {

    private final String mProjectId;
    private final String mTargetId;
    private final String mCourseId;
    /**
     * Marked transient, so it is left out when the policy is serialized; getPlatformDataProvider
     * rebuilds it from the kept ids whenever it is null.
     */
    private transient ElePlatformDataProvider mDataProvider;

    public EleCourseStudyPolicy(String projectId, String targetId, String courseId, String taskId) {
        mProjectId = projectId;
        mTargetId = targetId;
        mCourseId = courseId;
    }

    @Override
    public BasePlatformDataProvider getPlatformDataProvider() {
        // Created once per policy instance and reused on later calls.
        if (mDataProvider == null) {
            mDataProvider = new ElePlatformDataProvider(mProjectId, mTargetId, mCourseId);
        }
        return mDataProvider;
    }
}
