/*
 * Receives the monitor's two outcomes on the main thread: a changed broadcast, or its removal.
 */
package com.nd.sdp.live.core.play.monitor.callback;

import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;

/**
 * Told by the status monitor when the broadcast's state changes, or when it is gone.
 */
public interface ILiveStateChangeCallback {
    void onLiveStateChange(VideoLiveBroadcast videoLiveBroadcast);

    void onExit();
}
