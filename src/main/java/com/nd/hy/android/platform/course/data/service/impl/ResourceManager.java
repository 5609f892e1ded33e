/*
 * Implements ResourceService by passing each id straight to the matching PlatformResourceApi
 * method, with no caching, retry or scheduler choice of its own. Callers pick threads through
 * subscribeOn and observeOn. getApi comes from BaseManager, so an instance has to be injected
 * before its first query.
 */
package com.nd.hy.android.platform.course.data.service.impl;

import com.nd.hy.android.platform.course.data.model.DocumentResource;
import com.nd.hy.android.platform.course.data.model.VideoDocRelation;
import com.nd.hy.android.platform.course.data.model.VideoFileUrl;
import com.nd.hy.android.platform.course.data.model.VideoResource;
import com.nd.hy.android.platform.course.data.model.VideoWord;
import com.nd.hy.android.platform.course.data.service.CourseDataLayer;
import com.nd.hy.android.platform.course.view.model.PlatformCatalog;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;

import java.util.List;

import rx.Observable;

/**
 * The course and resource service over the platform API.
 */
public class ResourceManager extends BaseManager implements CourseDataLayer.ResourceService {

    @Override
    public Observable<PlatformCourseInfo> queryCourse(String courseId) {
        // Retrofit's Observable is returned as is, so every subscription sends a fresh request.
        return getApi().getCourse(courseId);
    }

    @Override
    public Observable<List<PlatformCatalog>> queryCatalogs(String courseId) {
        return getApi().getCatalogs(courseId);
    }

    @Override
    public Observable<VideoResource> queryVideo(String videoId) {
        return getApi().getVideo(videoId);
    }

    @Override
    public Observable<List<VideoFileUrl>> queryVideoUrl(String videoId) {
        // Maps to the urls endpoint; the reply is a list even though the method name is singular.
        return getApi().getVideoUrls(videoId);
    }

    @Override
    public Observable<VideoDocRelation> queryVideoRelatedDoc(String videoId) {
        // queryVideoRelatedDoc reads the document_relation endpoint, and VideoDocRelation keeps
        // that reply's raw fields.
        return getApi().getVideoDocRelation(videoId);
    }

    @Override
    public Observable<VideoWord> queryVideoWord(String videoId) {
        return getApi().getVideoWord(videoId);
    }

    @Override
    public Observable<DocumentResource> queryDocument(String documentId) {
        return getApi().getDocument(documentId);
    }
}
