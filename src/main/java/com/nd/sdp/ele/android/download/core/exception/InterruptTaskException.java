/*
 * A DownloadException whose message names the task, e.g. "task#7 interrupted" for id 7.
 */
package com.nd.sdp.ele.android.download.core.exception;

/**
 * The task was stopped (paused or removed) while it ran.
 */
public class InterruptTaskException extends DownloadException {

    public InterruptTaskException(long taskId) {
        super("task#" + taskId + " interrupted");
    }
}
