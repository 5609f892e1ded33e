/*
 * Carries an error code and message into BaseError; the message-only constructor passes code 0.
 */
package com.nd.livepush.exception;

import com.nd.sdp.livepush.common.execption.BaseError;

/**
 * A failure of the live pusher: a code of the SDK's or its own (negative), and what happened.
 */
public class VideoLiveError extends BaseError {

    public VideoLiveError(String message) {
        super(0, message);
    }

    public VideoLiveError(int code, String message) {
        super(code, message);
    }
}
