/*
 * Implemented by plugins; NotificationService.onVideoError hands the report to each one on the
 * main thread.
 */
package com.nd.hy.android.video.core.listener;

import com.nd.hy.android.error.log.model.UploadErrorMessage;

/**
 * A video plugin that takes the error reports of the video checks.
 */
public interface OnVideoErrorLogListener {
    void onVideoError(UploadErrorMessage errorMessage);
}
