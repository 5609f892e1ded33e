/*
 * Store for the user's plan under a specialty node, filtered by start year and plan id; get makes
 * a new instance, and the request runs only when subscribed.
 */
package com.nd.hy.android.elearning.specialtycourse.store;

import com.nd.hy.android.elearning.specialtycourse.module.UserSpecialtyPlanVo;
import com.nd.hy.android.elearning.specialtycourse.store.base.BaseSpecialtyCourseStore;

import rx.Observable;

public class UserSpecialtyPlanVoStore extends BaseSpecialtyCourseStore {

    public static UserSpecialtyPlanVoStore get() {
        return new UserSpecialtyPlanVoStore();
    }

    public Observable<UserSpecialtyPlanVo> getUserSpecialtyPlan(String nodeId, int startYear, String planId) {
        return getClientApi().getUserSpecialtyPlan(nodeId, startYear, planId);
    }
}
