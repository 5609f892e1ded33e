/*
 * Declares, for Retrofit, three HTTP calls on a business course: enroll a user, remove a user, and
 * open a session for a target resource in it. Each call returns an RxJava Observable, so no
 * request goes out until something subscribes. Each call also sends its kongRoute argument in the
 * header named by X_SDP_KONG_ROUTE.
 */
package com.nd.hy.android.elearning.course.data.client;

import com.nd.hy.android.elearning.course.data.model.BatchEnrollRst;
import com.nd.hy.android.elearning.course.data.model.EnrollVo;
import com.nd.hy.android.elearning.course.data.model.SessionVo;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * 选课， 学习 系统接口
 */

public interface AuxoCourseApi {
    String USER_ID              = "user_id"; // 用户ID
    String BUSINESS_COURSE_ID   = "business_course_id"; // 课程ID
    /**
     * Query keys used only by getSession: TARGET_ID carries the target resource id and
     * RESOURCE_TYPE its int type code.
     */
    String TARGET_ID            = "target_id";
    String RESOURCE_TYPE        = "resource_type";
    /**
     * Header name that all three calls fill from their kongRoute parameter.
     */
    String X_SDP_KONG_ROUTE     = "x-sdp-kong-route";


    /**
     * 任意身份，用户学习
     */
    @POST("/v1/business_courses/{business_course_id}/enroll")
    Observable<List<BatchEnrollRst>> beCadet(@Header(X_SDP_KONG_ROUTE) String kongRoute,
                                             @Path(BUSINESS_COURSE_ID) String businessCourseId,
                                             @Body EnrollVo enrollVo);

    /**
     * 用户退出
     */
    @DELETE("/v1/business_courses/{business_course_id}/users/{user_id}/quit")
    Observable<Void> quitLearning(@Header(X_SDP_KONG_ROUTE) String kongRoute,
                                  @Path(BUSINESS_COURSE_ID) String businessCourseId,
                                  @Path(USER_ID) long userId);

    /**
     * 获取会话令牌
     */
    @POST("/v2/users/{user_id}/business_courses/{business_course_id}/sessions")
    Observable<SessionVo> getSession(@Path(USER_ID) String userId,
                                     @Header(X_SDP_KONG_ROUTE) String kongRoute,
                                     @Path(BUSINESS_COURSE_ID) String businessCourseId,
                                     @Query(TARGET_ID) String targetId,
                                     @Query(RESOURCE_TYPE)int resourceType);
}
