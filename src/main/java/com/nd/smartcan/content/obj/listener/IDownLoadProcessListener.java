/*
 * Callbacks for one CSClient download, keyed by its task id and called on CSClient's worker
 * thread.
 */
package com.nd.smartcan.content.obj.listener;

import java.io.File;

/**
 * Told how a download from the content service goes, by its task id.
 */
public interface IDownLoadProcessListener {
    /**
     * As CSClient calls it, speed is bytes per second and totalBytes is -1 when the size is
     * unknown.
     */
    void onNotifyProgress(String taskId, long transferredBytes, long totalBytes, float speed);

    void onNotifySuccess(String taskId, File file);

    void onNotifyFail(String taskId, Exception e);
}
