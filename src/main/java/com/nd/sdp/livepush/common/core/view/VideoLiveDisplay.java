/*
 * Gives the view that shows the camera picture.
 */
package com.nd.sdp.livepush.common.core.view;

import android.view.View;

/**
 * Where the camera's picture shows while pushing.
 */
public interface VideoLiveDisplay {
    View getDisplayView();
}
