/*
 * Single shared cache of task status snapshots keyed by task id, filled lazily from the store and
 * overwritten or cleared by the task list as events arrive.
 */
package com.nd.hy.android.download.ui.views.status;

import com.nd.hy.android.download.core.data.loader.DownloadTaskDao;
import com.nd.hy.android.download.core.data.model.DownloadStatus;
import com.nd.hy.android.download.core.data.model.DownloadTask;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory statuses of the tasks; a task not cached yet is read from the store once.
 */
public enum MemDownloadStatusProvider {
    INSTANCE;

    private final Map<Long, MemDownloadStatus> mStatuses = new ConcurrentHashMap<>();

    public MemDownloadStatus getDownloadStatus(long taskId) {
        MemDownloadStatus status = mStatuses.get(taskId);
        // On a miss the store is read and the result cached, so later calls skip the store until
        // the entry is replaced or cleared.
        if (status == null) {
            DownloadTask task = DownloadTaskDao.getTask(taskId);
            // A task not in the store is cached as STATUS_UNDEFINED with 0 progress and size, so
            // it is not looked up again either.
            status = task == null ? new MemDownloadStatus(DownloadStatus.STATUS_UNDEFINED, 0, 0)
                    : new MemDownloadStatus(task.getStatus(), task.getProgress(), task.getFileSize(), task.getError());
            mStatuses.put(taskId, status);
        }
        return status;
    }

    public void putDownloadStatus(long taskId, MemDownloadStatus status) {
        mStatuses.put(taskId, status);
    }

    public void removeDownloadStatus(long taskId) {
        mStatuses.remove(taskId);
    }

    public void clearAll() {
        mStatuses.clear();
    }
}
