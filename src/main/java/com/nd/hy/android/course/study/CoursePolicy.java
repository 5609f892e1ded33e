/*
 * Feeds the study screen one course's info and catalog from the platform. It builds a data
 * provider on first use and reuses it afterwards, and both queries are keyed by the course id
 * given at construction.
 */
package com.nd.hy.android.course.study;

import com.nd.hy.android.platform.course.data.CourseDataLayerManager;
import com.nd.hy.android.platform.course.data.service.CourseDataLayer;
import com.nd.hy.android.platform.course.data.service.impl.ResourceManager;
import com.nd.hy.android.platform.course.view.common.BasePlatformDataProvider;
import com.nd.hy.android.platform.course.view.common.SimpleCourseStudyPolicy;
import com.nd.hy.android.platform.course.view.model.PlatformCatalog;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;

import java.util.List;

import rx.Observable;

/**
 * The course component's study policy: the course and its catalog come from the platform.
 */
public class CoursePolicy extends SimpleCourseStudyPolicy {
    /**
     * Fixed at construction. CourseComponent.openCourse passes an id that is not empty.
     */
    private final String mCourseId;
    /**
     * Transient, so it is skipped if the policy is serialized. It is then null again, and the next
     * getPlatformDataProvider call rebuilds it.
     */
    private transient BasePlatformDataProvider mProvider;

    public CoursePolicy(String courseId) {
        mCourseId = courseId;
    }

    @Override
    public BasePlatformDataProvider getPlatformDataProvider() {
        // Builds the provider lazily, so no data service is created until the study screen asks
        // for data.
        if (mProvider == null) {
            // One service instance backs both queries of this provider.
            final CourseDataLayer.ResourceService service = CourseDataLayerManager.inject(new ResourceManager());
            mProvider = new BasePlatformDataProvider() {
                @Override
                public Observable<PlatformCourseInfo> getCourseInfo() {
                    // Each call returns a new query Observable for the same course id. Nothing
                    // runs until someone subscribes.
                    return service.queryCourse(mCourseId);
                }

                @Override
                public Observable<List<PlatformCatalog>> getCatalogs() {
                    return service.queryCatalogs(mCourseId);
                }
            };
        }
        return mProvider;
    }
}
