package com.nd.sdp.android.appraise.base;

/**
 * The view side of a LemonRxPresenter in this module.
 */
public interface CustomLemonView {
}
