/*
 * Builds one download event into a reusable Intent and sends it with LocalBroadcastManager, so
 * only receivers in this process registered for ACTION see it; static readers decode the same
 * extras on the receiving side. Each builder writes the event type and task id plus at most one
 * payload extra, and send posts the Intent as it stands. Senders and readers must agree on the key
 * and type strings below, which are the whole format of an event.
 */
package com.nd.hy.android.download.core.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.nd.hy.android.download.core.data.model.DownloadStatus;

/**
 * 下载事件广播: one event per instance, sent in-process to DownloadManager's receiver, and the
 * readers of such an event's extras.
 */
public class EventDispatcher {

    /**
     * Receivers filter on this action; isDownloadEvent also needs the type extra before an Intent
     * counts as an event.
     */
    static final String ACTION = "com.nd.hy.android.component.download.DownloadService";
    private static final String KEY_TYPE = "eventType";
    private static final String KEY_TASK_ID = "taskId";
    private static final String KEY_PROGRESS = "progress";
    private static final String KEY_SPEED = "speed";
    private static final String KEY_STATUS = "status";
    private static final String KEY_ERROR = "error";

    /**
     * Type values stored under KEY_TYPE; the is* readers compare against these, so a new event
     * type needs a builder, a constant and a reader.
     */
    private static final String ADD = "add", START = "start", PREPARED = "prepared", PAUSE = "pause",
            ERROR = "error", COMPLETED = "completed", PROGRESS = "progress", WAIT = "wait",
            SPEED = "speed", DELETED = "deleted", RE_DOWNLOAD = "reDownload";

    /**
     * Shared by every builder on this instance, so extras pile up: type and task id are
     * overwritten, but a payload such as progress stays from an earlier call. DownloadThread makes
     * a fresh instance per event.
     */
    private final Intent mIntent = new Intent(ACTION);

    /**
     * Common tail of every builder; returning this lets a call chain into send, e.g. new
     * EventDispatcher().add(5).send(context).
     */
    private EventDispatcher event(String type, long taskId) {
        mIntent.putExtra(KEY_TYPE, type);
        mIntent.putExtra(KEY_TASK_ID, taskId);
        return this;
    }

    public EventDispatcher add(long taskId) {
        return event(ADD, taskId);
    }

    public EventDispatcher start(long taskId, int progress) {
        mIntent.putExtra(KEY_PROGRESS, progress);
        return event(START, taskId);
    }

    public EventDispatcher prepared(long taskId) {
        return event(PREPARED, taskId);
    }

    /**
     * The status travels as its enum name, e.g. STATUS_PAUSE, and getPauseStatus turns it back
     * with valueOf.
     */
    public EventDispatcher pause(long taskId, DownloadStatus status) {
        mIntent.putExtra(KEY_STATUS, status.name());
        return event(PAUSE, taskId);
    }

    public EventDispatcher error(long taskId, String message) {
        mIntent.putExtra(KEY_ERROR, message);
        return event(ERROR, taskId);
    }

    public EventDispatcher complete(long taskId) {
        return event(COMPLETED, taskId);
    }

    public EventDispatcher progress(long taskId, int progress) {
        mIntent.putExtra(KEY_PROGRESS, progress);
        return event(PROGRESS, taskId);
    }

    public EventDispatcher waiting(long taskId) {
        return event(WAIT, taskId);
    }

    public EventDispatcher speed(long taskId, long speed) {
        mIntent.putExtra(KEY_SPEED, speed);
        return event(SPEED, taskId);
    }

    public EventDispatcher delete(long taskId) {
        return event(DELETED, taskId);
    }

    public EventDispatcher reDownload(long taskId) {
        return event(RE_DOWNLOAD, taskId);
    }

    /**
     * Only receivers registered with the same LocalBroadcastManager get it; sending twice posts
     * the same Intent twice.
     */
    public void send(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(mIntent);
    }

    public static boolean isDownloadEvent(Intent intent) {
        return ACTION.equals(intent.getAction()) && intent.hasExtra(KEY_TYPE);
    }

    public static String getEventType(Bundle data) {
        return data.getString(KEY_TYPE);
    }

    /**
     * Missing extras read as defaults: 0 for the task id here and 0 for progress and speed below,
     * so reading the wrong extra for an event type yields zeros rather than an error.
     */
    public static long getTaskId(Bundle data) {
        return data.getLong(KEY_TASK_ID);
    }

    public static int getTaskProgress(Bundle data) {
        return data.getInt(KEY_PROGRESS);
    }

    public static long getTaskSpeed(Bundle data) {
        return data.getLong(KEY_SPEED);
    }

    /**
     * Call only for pause events: with no status extra the name is null and Enum.valueOf throws
     * NullPointerException, and an unknown name throws IllegalArgumentException.
     */
    public static DownloadStatus getPauseStatus(Bundle data) {
        return DownloadStatus.valueOf(data.getString(KEY_STATUS));
    }

    public static String getErrorMessage(Bundle data) {
        return data.getString(KEY_ERROR);
    }

    /**
     * Each is* check compares the constant to the type, so a Bundle without a type matches none of
     * them instead of throwing.
     */
    public static boolean isAdd(Bundle data) {
        return ADD.equals(getEventType(data));
    }

    public static boolean isStart(Bundle data) {
        return START.equals(getEventType(data));
    }

    public static boolean isPrepared(Bundle data) {
        return PREPARED.equals(getEventType(data));
    }

    public static boolean isPause(Bundle data) {
        return PAUSE.equals(getEventType(data));
    }

    public static boolean isError(Bundle data) {
        return ERROR.equals(getEventType(data));
    }

    public static boolean isCompleted(Bundle data) {
        return COMPLETED.equals(getEventType(data));
    }

    public static boolean isProgress(Bundle data) {
        return PROGRESS.equals(getEventType(data));
    }

    public static boolean isWait(Bundle data) {
        return WAIT.equals(getEventType(data));
    }

    public static boolean isSpeed(Bundle data) {
        return SPEED.equals(getEventType(data));
    }

    public static boolean isDeleted(Bundle data) {
        return DELETED.equals(getEventType(data));
    }

    public static boolean isReDownload(Bundle data) {
        return RE_DOWNLOAD.equals(getEventType(data));
    }
}
