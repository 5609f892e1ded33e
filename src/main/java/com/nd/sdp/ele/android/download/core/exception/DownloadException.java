/*
 * Checked, so every caller must catch it or declare it.
 */
package com.nd.sdp.ele.android.download.core.exception;

/**
 * A download that can't go on; the message is one of Constants' EXCEPTION_*.
 */
public class DownloadException extends Exception {

    public DownloadException(String message) {
        super(message);
    }
}
