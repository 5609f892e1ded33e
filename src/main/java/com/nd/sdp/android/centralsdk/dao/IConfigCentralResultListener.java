/*
 * Receives the single result of a getConfigListByBizType call, on the thread that made the call.
 */
package com.nd.sdp.android.centralsdk.dao;

import com.nd.sdp.android.centralsdk.model.ConfigResponse;

import java.util.List;

public interface IConfigCentralResultListener {
    void onSuccess(List<ConfigResponse> configList);

    void onError(String errMsg);
}
