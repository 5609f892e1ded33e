/*
 * Retrofit interface for the platform's course, video and document endpoints. Each method puts its
 * id into the path and returns an RxJava Observable that yields the reply body converted to a
 * model. Retrofit builds the implementation from these annotations, so the Java method names never
 * reach the server.
 */
package com.nd.hy.android.platform.course.data.protocol;

import com.nd.hy.android.platform.course.data.model.DocumentResource;
import com.nd.hy.android.platform.course.data.model.VideoDocRelation;
import com.nd.hy.android.platform.course.data.model.VideoFileUrl;
import com.nd.hy.android.platform.course.data.model.VideoResource;
import com.nd.hy.android.platform.course.data.model.VideoWord;
import com.nd.hy.android.platform.course.view.model.PlatformCatalog;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Path;
import rx.Observable;

/**
 * The platform's course and resource API.
 */
public interface PlatformResourceApi {

    @GET("/v1/courses/{course_id}")
    Observable<PlatformCourseInfo> getCourse(@Path("course_id") String courseId);

    /**
     * The reply is a JSON array, read as a list of catalogs.
     */
    @GET("/v1/courses/{course_id}/catalogs")
    Observable<List<PlatformCatalog>> getCatalogs(@Path("course_id") String courseId);

    @GET("/v1/videos/{video_id}")
    Observable<VideoResource> getVideo(@Path("video_id") String videoId);

    /**
     * Returns one entry per file form of the video, each with its own addresses.
     */
    @GET("/v1/videos/{video_id}/urls")
    Observable<List<VideoFileUrl>> getVideoUrls(@Path("video_id") String videoId);

    /**
     * The reply has no fixed shape, so VideoDocRelation keeps every field as a raw map entry.
     */
    @GET("/v1/videos/{video_id}/document_relation")
    Observable<VideoDocRelation> getVideoDocRelation(@Path("video_id") String videoId);

    @GET("/v1/videos/{video_id}/words")
    Observable<VideoWord> getVideoWord(@Path("video_id") String videoId);

    @GET("/v1/documents/{document_id}")
    Observable<DocumentResource> getDocument(@Path("document_id") String documentId);
}
