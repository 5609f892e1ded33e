/*
 * Builds one broadcast Intent per instance. Each event method puts its extras, the event type and
 * the task id, then returns this, so the call chains into send, e.g. new
 * EventDispatcher().progress(id, 40, size, speed).send(context). Only receivers registered with
 * LocalBroadcastManager in this process get it.
 */
package com.nd.sdp.ele.android.download.core.service;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;

/**
 * 下载事件: one event per instance, broadcast in-process under {@link #ACTION}.
 */
public class EventDispatcher {
    public static final String ACTION = "com.nd.sdp.ele.android.download.core.DownloadEvent";
    public static final String KEY_TYPE = "eventType";
    public static final String KEY_TASK_ID = "taskId";
    private static final String KEY_PROGRESS = "progress";
    private static final String KEY_FILE_SIZE = "fileSize";
    private static final String KEY_SPEED = "speed";
    private static final String KEY_STATUS = "status";
    private static final String KEY_ERROR = "error";

    /**
     * Extras pile up in this one Intent: two event methods on one instance leave both sets of
     * extras, and the later type and id win.
     */
    private final Intent mIntent = new Intent(ACTION);

    /**
     * The type strings are what receivers match on; "completed", "wait" and "deleted" differ from
     * the method names.
     */
    private EventDispatcher event(String type, long taskId) {
        mIntent.putExtra(KEY_TYPE, type);
        mIntent.putExtra(KEY_TASK_ID, taskId);
        return this;
    }

    public EventDispatcher start(long taskId, int progress) {
        mIntent.putExtra(KEY_PROGRESS, progress);
        return event("start", taskId);
    }

    public EventDispatcher prepared(long taskId) {
        return event("prepared", taskId);
    }

    public EventDispatcher progress(long taskId, int progress, long fileSize, long speed) {
        // The extras are int progress, long fileSize and long speed, so receivers must read each
        // with the matching getter.
        mIntent.putExtra(KEY_PROGRESS, progress);
        mIntent.putExtra(KEY_FILE_SIZE, fileSize);
        mIntent.putExtra(KEY_SPEED, speed);
        return event("progress", taskId);
    }

    public EventDispatcher pause(long taskId, DownloadStatus status) {
        // The status goes as its enum name, e.g. "STATUS_PAUSE_FOR_NETWORK", which
        // DownloadStatus.valueOf turns back into the constant.
        mIntent.putExtra(KEY_STATUS, status.name());
        return event("pause", taskId);
    }

    public EventDispatcher error(long taskId, String message) {
        mIntent.putExtra(KEY_ERROR, message);
        return event("error", taskId);
    }

    public EventDispatcher complete(long taskId) {
        return event("completed", taskId);
    }

    public EventDispatcher waiting(long taskId) {
        return event("wait", taskId);
    }

    public EventDispatcher delete(long taskId) {
        return event("deleted", taskId);
    }

    public EventDispatcher reDownload(long taskId) {
        return event("reDownload", taskId);
    }

    public void send(Context context) {
        // May be called again to send the same Intent once more.
        LocalBroadcastManager.getInstance(context).sendBroadcast(mIntent);
    }
}
