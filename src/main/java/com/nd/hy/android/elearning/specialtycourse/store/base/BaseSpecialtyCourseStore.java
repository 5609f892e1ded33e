/*
 * Supplies store subclasses with their two request APIs, both taken from BizClient: the client API
 * comes from a static call, and the gateway API comes from a new BizClient instance created on
 * every call.
 */
package com.nd.hy.android.elearning.specialtycourse.store.base;

import com.nd.hy.android.elearning.specialtycourse.request.ClientApi;
import com.nd.hy.android.elearning.specialtycourse.request.ElearningGateWayApi;
import com.nd.hy.android.elearning.specialtycourse.request.depend.BizClient;

public abstract class BaseSpecialtyCourseStore {

    protected ClientApi getClientApi() {
        return BizClient.getClientApi();
    }

    protected ElearningGateWayApi getElearningGateWayApi() {
        BizClient bizClient = new BizClient();
        return bizClient.getElearningGateWayApi();
    }
}
