/*
 * Base class for the service managers. Its constructor asks the shared DataComponent to fill the
 * three API clients and the Retrofit log. Subclasses can therefore use the getters and log as soon
 * as construction ends. The fields are protected, not private, so the generated injector in this
 * package can assign them directly.
 */
package com.nd.hy.android.sdp.qa.service.impl;

import com.nd.hy.android.sdp.qa.service.inject.component.DataComponent;
import com.nd.hy.android.sdp.qa.service.protocol.ClientApi;
import com.nd.hy.android.sdp.qa.service.protocol.MyStudyClientApi;
import com.nd.hy.android.sdp.qa.service.protocol.WebClientApi;

import javax.inject.Inject;

import retrofit.RestAdapter;

/**
 * 基础Manager
 */
public class BaseManager {
    
    @Inject
    protected ClientApi mApi;

    @Inject
    protected WebClientApi mWebApi;

    @Inject
    protected MyStudyClientApi myStudyClientApi;

    @Inject
    protected RestAdapter.Log mLog;

    public BaseManager() {
        // A superclass constructor runs before any subclass constructor body, so the fields are
        // set before subclass code can use them.
        DataComponent.Instance.get().inject(this);
    }

    public WebClientApi getWebApi() {
        return mWebApi;
    }

    public MyStudyClientApi getMyStudyApi() {
        return myStudyClientApi;
    }

    public ClientApi getApi() {
        return mApi;
    }

    public void log(String msg) {
        mLog.log(msg);
    }

}
