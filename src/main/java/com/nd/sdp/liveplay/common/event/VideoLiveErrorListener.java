/*
 * Callback for player failures, both at start and while playing.
 */
package com.nd.sdp.liveplay.common.event;

import com.nd.sdp.liveplay.common.exception.BaseVideoLiveError;

/**
 * Told when the player fails; obj is the player.
 */
public interface VideoLiveErrorListener {
    void onError(BaseVideoLiveError error, Object obj);
}
