/*
 * Store for the map-address request: get builds a fresh store each time, and getMap2UrlStore
 * returns the gateway's cold Observable, leaving threading to the caller.
 */
package com.nd.hy.android.elearning.specialtycourse.store;

import com.nd.hy.android.elearning.specialtycourse.module.MapAddressVo;
import com.nd.hy.android.elearning.specialtycourse.store.base.BaseSpecialtyCourseStore;

import rx.Observable;

/**
 * 专业地图的页面地址
 */
public class GetMapUrlStore extends BaseSpecialtyCourseStore {

    public static GetMapUrlStore get() {
        return new GetMapUrlStore();
    }

    public Observable<MapAddressVo> getMap2UrlStore() {
        return getElearningGateWayApi().getMapUrl();
    }
}
