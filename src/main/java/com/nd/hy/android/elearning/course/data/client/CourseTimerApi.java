package com.nd.hy.android.elearning.course.data.client;

import com.nd.hy.android.elearning.course.data.model.CourseTimer;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

/**
 * 课程定时器
 * 是否支持自动安排考试 <==> deploy_course_id
 */

public interface CourseTimerApi {

    /**
     * 获取课程定时器,即是否支持自动安排考试 <==> deploy_course_id
     *
     * @param deployCourseId 课程请求布置ID
     * @return 匹配的列表
     */
    @GET("/api/tm/affair/course")
    Observable<List<CourseTimer>> getCourseTimer(@Query("courseId") String deployCourseId);

}
