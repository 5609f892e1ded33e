/*
 * Holds one ResourceService, given at construction and never replaced, so every fragment that gets
 * this layer injected shares the same service. Pages call getResourceService and subscribe to the
 * Observables it returns.
 */
package com.nd.hy.android.platform.course.data.service;

import com.nd.hy.android.platform.course.data.model.DocumentResource;
import com.nd.hy.android.platform.course.data.model.VideoDocRelation;
import com.nd.hy.android.platform.course.data.model.VideoFileUrl;
import com.nd.hy.android.platform.course.data.model.VideoResource;
import com.nd.hy.android.platform.course.data.model.VideoWord;
import com.nd.hy.android.platform.course.view.model.PlatformCatalog;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;

import java.util.List;

import rx.Observable;

/**
 * 课程数据层：the services the course pages and downloads read the server through.
 */
public class CourseDataLayer {

    /**
     * Final and set only in the constructor; a null passed in stays null.
     */
    private final ResourceService mResourceService;

    public CourseDataLayer(ResourceService resourceService) {
        mResourceService = resourceService;
    }

    public ResourceService getResourceService() {
        return mResourceService;
    }

    /**
     * Each query takes a course, video or document id. ResourceManager implements each as a single
     * PlatformResourceApi call, so threading and error handling are left to the subscriber.
     */
    public interface ResourceService {
        Observable<PlatformCourseInfo> queryCourse(String courseId);

        Observable<List<PlatformCatalog>> queryCatalogs(String courseId);

        Observable<VideoResource> queryVideo(String videoId);

        /**
         * Despite the singular name, this yields the address list of every file form of the video.
         */
        Observable<List<VideoFileUrl>> queryVideoUrl(String videoId);

        Observable<VideoDocRelation> queryVideoRelatedDoc(String videoId);

        Observable<VideoWord> queryVideoWord(String videoId);

        Observable<DocumentResource> queryDocument(String documentId);
    }
}
