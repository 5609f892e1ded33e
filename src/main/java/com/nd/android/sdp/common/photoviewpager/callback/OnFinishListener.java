/*
 * PhotoViewPagerFragment.exit calls it before removing itself, on every exit call.
 */
package com.nd.android.sdp.common.photoviewpager.callback;

/**
 * Told when the viewer closes.
 */
public interface OnFinishListener {
    void onFinish();
}
