/*
 * A checked failure whose message is shown as the task's error.
 */
package com.nd.hy.android.download.core.exception;

/**
 * 下载异常; the message is shown as the task's error.
 */
public class DownloadException extends Exception {
    public DownloadException(String message) {
        super(message);
    }
}
