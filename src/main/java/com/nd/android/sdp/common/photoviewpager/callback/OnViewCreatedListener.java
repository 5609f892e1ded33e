/*
 * Callback that receives the viewer's newly built view, so callers can add their own views on top
 * of it.
 */
package com.nd.android.sdp.common.photoviewpager.callback;

import android.view.View;

/**
 * Told when the viewer's view (a RelativeLayout) is made, so that bars can be laid over it.
 */
public interface OnViewCreatedListener {
    void onViewCreated(View view);
}
