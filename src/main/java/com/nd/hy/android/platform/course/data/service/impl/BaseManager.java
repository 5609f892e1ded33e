/*
 * Parent of the data layer's service classes. The API and log fields are filled by field
 * injection, so getApi returns null until the object has been injected.
 */
package com.nd.hy.android.platform.course.data.service.impl;

import com.nd.hy.android.platform.course.data.protocol.PlatformResourceApi;

import javax.inject.Inject;

import retrofit.RestAdapter;

/**
 * Base of the data layer's services: the API they call and the log of its requests.
 */
public abstract class BaseManager {
    @Inject
    PlatformResourceApi mApi;
    @Inject
    RestAdapter.Log mLog;

    protected PlatformResourceApi getApi() {
        return mApi;
    }
}
