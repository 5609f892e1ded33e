/*
 * Number of extra sends after a send that got no answer; the default 1 means at most two sends in
 * all.
 */
package com.nd.android.smartcan.network;

/**
 * How often a request is sent again after it got no answer.
 */
public class RetryPolicy {
    private int maxNumRetries = 1;

    public void setMaxNumRetries(int maxNumRetries) {
        this.maxNumRetries = maxNumRetries;
    }

    int getMaxNumRetries() {
        return maxNumRetries;
    }
}
