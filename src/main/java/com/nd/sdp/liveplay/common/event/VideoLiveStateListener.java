/*
 * Callbacks for loading, start, stop, completion and raw info codes of a player.
 */
package com.nd.sdp.liveplay.common.event;

/**
 * Told how the player's playing goes; obj is the player.
 */
public interface VideoLiveStateListener {
    void onLiveStartPlay(Object obj);

    void onLiveStopPlay(Object obj);

    void onLiveCompleted(Object obj);

    void onLiveLoading(Object obj);

    void onLiveStateChange(Object obj, int what, String desc);
}
