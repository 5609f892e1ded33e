/*
 * Store for a specialty's plan enrollments: get returns a new instance on each call, and
 * getUserPlanEnrollInfo hands back the API's unsubscribed Observable, so callers choose the
 * threads.
 */
package com.nd.hy.android.elearning.specialtycourse.store;

import com.nd.hy.android.elearning.specialtycourse.module.UserPlanEnrollInfo;
import java.util.List;
import com.nd.hy.android.elearning.specialtycourse.store.base.BaseSpecialtyCourseStore;

import rx.Observable;

public class UserPlanEnrollInfoStore extends BaseSpecialtyCourseStore {

    public static UserPlanEnrollInfoStore get() {
        return new UserPlanEnrollInfoStore();
    }

    public Observable<List<UserPlanEnrollInfo>> getUserPlanEnrollInfo(String specialtyId) {
        return getClientApi().getUserPlanEnrollInfo(specialtyId);
    }
}
