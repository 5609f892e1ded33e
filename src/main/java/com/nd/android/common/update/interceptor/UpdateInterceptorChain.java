/*
 * Runs the interceptors in list order by nesting: each intercept call gets a chain one position
 * further on, and its execute call starts the next interceptor.
 */
package com.nd.android.common.update.interceptor;

import com.nd.android.common.update.interfaces.internalInterceptors.UpdateInterceptor;

import java.util.List;

/**
 * The chain at one position: execute hands the request to the interceptor at that position, with
 * the chain of the next one.
 */
public class UpdateInterceptorChain implements UpdateInterceptor.Chain {
    private final List<UpdateInterceptor> interceptors;
    private final UpdateRequest request;
    private final int index;

    public UpdateInterceptorChain(List<UpdateInterceptor> interceptors, UpdateRequest request, int index) {
        this.interceptors = interceptors;
        this.request = request;
        this.index = index;
    }

    @Override
    public UpdateRequest request() {
        return request;
    }

    @Override
    public void execute(UpdateRequest request) {
        // Past the last interceptor, execute does nothing and the chain ends; with three
        // interceptors, the chain at index 3 stops. An interceptor that never calls execute stops
        // every later one.
        if (index < interceptors.size()) {
            // The request passed to execute travels on, not the stored one, so a step may hand a
            // changed request forward.
            interceptors.get(index).intercept(new UpdateInterceptorChain(interceptors, request, index + 1));
        }
    }
}
