/*
 * Wraps the paged course-catalog request. get returns a new store on each call, and both methods
 * return the API's cold Observable, leaving scheduling to the caller.
 */
package com.nd.hy.android.elearning.specialtycourse.store;

import com.nd.hy.android.elearning.specialtycourse.module.PagerResultSpecialtyPlanCourseDetailVo;
import com.nd.hy.android.elearning.specialtycourse.store.base.BaseSpecialtyCourseStore;

import rx.Observable;

/**
 * 课程目录（分页）：所有学期，或一个学期
 */
public class PagerResultSpecialtyPlanCourseDetailVoStore extends BaseSpecialtyCourseStore {

    public static PagerResultSpecialtyPlanCourseDetailVoStore get() {
        return new PagerResultSpecialtyPlanCourseDetailVoStore();
    }

    public Observable<PagerResultSpecialtyPlanCourseDetailVo> getAllTermCourseCatalog(String planId, String courseType, String scoreRange,
                                                                                      int page, int size, int unitType) {
        // Passing null for termId makes Retrofit omit term_id, so the request carries no term
        // filter.
        return getClientApi().getCourseCatalog(planId, null, courseType, scoreRange, page, size, unitType);
    }

    public Observable<PagerResultSpecialtyPlanCourseDetailVo> getCourseCatalog(String planId, String termId, String courseType,
                                                                               String scoreRange, int page, int size, int unitType) {
        // termId is sent as given, so passing null here behaves like getAllTermCourseCatalog.
        return getClientApi().getCourseCatalog(planId, termId, courseType, scoreRange, page, size, unitType);
    }
}
