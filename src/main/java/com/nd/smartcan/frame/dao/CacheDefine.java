/*
 * Holds only the listener contract for CacheDao's listener read; the class itself cannot be
 * instantiated.
 */
package com.nd.smartcan.frame.dao;

import android.os.Handler;

/**
 * What a cached read tells its caller.
 */
public final class CacheDefine {

    private CacheDefine() {
    }

    /**
     * The answers of a cached read, in order: the kept entity (where one is kept), the server's,
     * or the failure to get it; then done.
     */
    public interface IDataRetrieveListener<T> {
        /**
         * isExpired true means a server answer will follow this cached one.
         */
        void onCacheDataRetrieve(T data, boolean isExpired);

        void onServerDataRetrieve(T data);

        void onException(Exception e);

        void done();

        /** The handler whose thread gets the answers, or null for the reading thread. */
        Handler getCallBackLooperHandler();
    }
}
