/*
 * Retrofit call that fetches one page of the user's courses, mapped into CourseList.
 */
package com.nd.hy.android.sdp.qa.service.protocol;

import com.nd.hy.android.sdp.qa.view.data.CourseList;

import retrofit.http.GET;
import retrofit.http.Query;
import rx.Observable;

/**
 * 我的学习接口
 */
public interface MyStudyClientApi {

    @GET("/v1/my_courses")
    Observable<CourseList> getMyCourses(@Query("page") int page, @Query("size") int size);
}
