/*
 * Holds the fixed push address and container, plus keyed options inherited from the map. isValid
 * checks the fixed pair, and toObject turns the options into the pusher's settings.
 */
package com.nd.livepush.core.config;

import android.view.ViewGroup;

import com.alivc.live.pusher.AlivcLivePushConfig;

import java.util.HashMap;

/**
 * How a live stream is pushed: where to (an rtmp:// address), in which container the camera's
 * picture shows, and options by key (KEY_IS_DEBUG: Boolean; KEY_VIDEO_BITRATE: Integer, kbps).
 */
public class VideoLivePushConfigurationImp extends HashMap<String, Object> {

    public static final String KEY_VIDEO_BITRATE = "KEY_VIDEO_BITRATE";

    private final String mPushURL;
    private final ViewGroup mContainer;

    public VideoLivePushConfigurationImp(String pushURL, ViewGroup container) {
        mPushURL = pushURL;
        mContainer = container;
    }

    public String getPushURL() {
        return mPushURL;
    }

    public ViewGroup getContainer() {
        return mContainer;
    }

    /** Whether there is an address to push to and a container to show the camera in. */
    public boolean isValid() {
        // Trimming makes a blank address invalid: "  " gives false even when a container is set.
        return mPushURL != null && !mPushURL.trim().isEmpty() && mContainer != null;
    }

    /** The pusher's settings of this configuration. */
    public AlivcLivePushConfig toObject() {
        AlivcLivePushConfig config = new AlivcLivePushConfig();
        Object bitrate = get(KEY_VIDEO_BITRATE);
        // Only an Integer is taken. A missing value, or one of another type such as Long, leaves
        // the pusher's default bitrate.
        if (bitrate instanceof Integer) {
            config.setInitVideoBitrate((Integer) bitrate);
        }
        return config;
    }
}
