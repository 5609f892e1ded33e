/*
 * Declares the specialty-plan endpoints that BizClient binds to the configured API host. Each
 * method returns a cold Observable, so nothing is sent until someone subscribes. Every call goes
 * through BizClient's signing client and its error mapping.
 */
package com.nd.hy.android.elearning.specialtycourse.request;

import com.nd.hy.android.elearning.specialtycourse.module.AiMessage;
import com.nd.hy.android.elearning.specialtycourse.module.PagerResultSpecialtyPlanCourseDetailVo;
import com.nd.hy.android.elearning.specialtycourse.module.UserPlanEnrollInfo;
import com.nd.hy.android.elearning.specialtycourse.module.UserSpecialtyPlanVo;
import com.nd.hy.android.elearning.specialtycourse.module.UserTerm;

import java.util.ArrayList;
import java.util.List;

import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

/**
 * 专业课程服务接口（Retrofit 1，结果为 RxJava Observable）
 */
public interface ClientApi {

    @GET("/v1/specialty_plans/{plan_id}/ai_messages")
    Observable<ArrayList<AiMessage>> getAiMessage(@Path("plan_id") String planId);

    @POST("/v1/specialty_plans/{plan_id}/auto_enroll")
    Observable<String> autoEnroll(@Path("plan_id") String planId);

    @GET("/v1/users/specialty_plans/{plan_id}")
    Observable<UserSpecialtyPlanVo> getUserPlan(@Path("plan_id") String planId);

    /**
     * planId goes into the specialty_plan_id query, and Retrofit 1 leaves out a query parameter
     * whose value is null; start_year is an int, so it is always sent.
     */
    @GET("/v1/users/specialties/{node_id}/plans")
    Observable<UserSpecialtyPlanVo> getUserSpecialtyPlan(@Path("node_id") String nodeId, @Query("start_year") int startYear,
                                                         @Query("specialty_plan_id") String planId);

    /**
     * specialty_id fills the path, and the reply is a plain list, not a paged result.
     */
    @GET("/v1/users/specialties/{specialty_id}/plan_enrolls")
    Observable<List<UserPlanEnrollInfo>> getUserPlanEnrollInfo(@Path("specialty_id") String specialtyId);

    @GET("/v1/specialty_plans/{plan_id}/terms")
    Observable<List<UserTerm>> getTerms(@Path("plan_id") String planId, @Query("user_id") String userId);

    /**
     * A null termId drops term_id from the query, which is how the store asks for every term;
     * page, size and unit_type are always sent as numbers.
     */
    @GET("/v1/specialty_plans/{plan_id}/courses")
    Observable<PagerResultSpecialtyPlanCourseDetailVo> getCourseCatalog(@Path("plan_id") String planId, @Query("term_id") String termId,
                                                                        @Query("course_type") String courseType, @Query("score_range") String scoreRange,
                                                                        @Query("page") int page, @Query("size") int size, @Query("unit_type") int unitType);
}
