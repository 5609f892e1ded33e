/*
 * JSCacheDao gives these answers in order; after onException, done is not called.
 */
package com.nd.smartcan.frame.dao;

import android.os.Handler;

/**
 * Told what an asynchronous call of JSCacheDao finds: the answer kept (and whether it is too old),
 * then the server's, then done; or the failure.
 */
public interface IJSDataRetrieveListener {
    /**
     * listData is the "items" array or else the whole body; globalField holds the other fields,
     * and it is null for a body that is not a JSON object.
     */
    void onCacheDataRetrieve(String listData, String globalField, boolean expire);

    void onServerDataRetrieve(String listData, String globalField);

    void done();

    void onException(Exception e);

    /** The handler whose thread hears the answers; null for the worker's thread. */
    Handler getCallBackLooperHandler();
}
