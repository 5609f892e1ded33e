/*
 * Store for one user plan by id; each get call makes a new instance, and the returned Observable
 * does nothing until subscribed.
 */
package com.nd.hy.android.elearning.specialtycourse.store;

import com.nd.hy.android.elearning.specialtycourse.module.UserSpecialtyPlanVo;
import com.nd.hy.android.elearning.specialtycourse.store.base.BaseSpecialtyCourseStore;

import rx.Observable;

public class UserPlanVoStore extends BaseSpecialtyCourseStore {

    public static UserPlanVoStore get() {
        return new UserPlanVoStore();
    }

    public Observable<UserSpecialtyPlanVo> getUserPlan(String planId) {
        return getClientApi().getUserPlan(planId);
    }
}
