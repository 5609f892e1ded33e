/*
 * Gateway endpoint, bound by BizClient to the gateway host, that returns the specialty map
 * address.
 */
package com.nd.hy.android.elearning.specialtycourse.request;

import com.nd.hy.android.elearning.specialtycourse.module.MapAddressVo;

import retrofit.http.GET;
import rx.Observable;

/**
 * 学习网关接口
 */
public interface ElearningGateWayApi {

    @GET("/v1/specialty/map_url")
    Observable<MapAddressVo> getMapUrl();
}
