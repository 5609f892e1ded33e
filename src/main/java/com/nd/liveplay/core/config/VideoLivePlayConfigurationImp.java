/*
 * Stores player options as map entries, keeping the play path under its own key.
 */
package com.nd.liveplay.core.config;

import com.nd.sdp.liveplay.common.core.config.VideoLivePlayConfiguration;

import java.util.HashMap;

/**
 * A player configuration kept as a map of options; the play path is one of them.
 */
public class VideoLivePlayConfigurationImp extends HashMap<String, Object> implements VideoLivePlayConfiguration {

    private static final String KEY_PLAY_PATH = "KEY_PLAY_PATH";

    @Override
    public void setPlayPath(String playPath) {
        put(KEY_PLAY_PATH, playPath);
    }

    @Override
    public String getPlayPath() {
        Object path = get(KEY_PLAY_PATH);
        // toString lets a non-string value put under the key still read back as text; no entry
        // gives null.
        return path == null ? null : path.toString();
    }
}
