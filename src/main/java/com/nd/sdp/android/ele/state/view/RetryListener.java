/*
 * The callback that a state view runs when the user taps retry.
 */
package com.nd.sdp.android.ele.state.view;

public interface RetryListener {
    void onRetry();
}
