/*
 * Checked error with a message for the live player and its kit.
 */
package com.nd.sdp.liveplay.common.exception;

/**
 * A failure of the live player.
 */
public class BaseVideoLiveError extends Exception {

    public BaseVideoLiveError(String message) {
        super(message);
    }
}
