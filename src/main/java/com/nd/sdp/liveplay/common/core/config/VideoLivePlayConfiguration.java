/*
 * Holds the play path that a player reads and preview may change, plus keyed options.
 */
package com.nd.sdp.liveplay.common.core.config;

/**
 * What the player plays (its play path) and its options by key.
 */
public interface VideoLivePlayConfiguration {
    void setPlayPath(String playPath);

    String getPlayPath();

    Object put(String key, Object value);
}
