/*
 * Callback contract for reacting to an error while a video plays.
 */
package com.nd.hy.android.video.strategy;

import com.nd.hy.android.video.core.model.Video;

public interface ErrorHandler {
    void handleError(Video currentPlayingVideo, int errorIntent);
}
