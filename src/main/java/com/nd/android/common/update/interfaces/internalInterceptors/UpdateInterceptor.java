/*
 * A step reads chain.request() and, to continue, calls execute with that request or a new one; a
 * step that returns without calling execute ends the check.
 */
package com.nd.android.common.update.interfaces.internalInterceptors;

import com.nd.android.common.update.interceptor.UpdateRequest;

/**
 * One step of an update check; it passes the request on through the chain, or ends it.
 */
public interface UpdateInterceptor {
    void intercept(Chain chain);

    interface Chain {
        UpdateRequest request();

        void execute(UpdateRequest request);
    }
}
