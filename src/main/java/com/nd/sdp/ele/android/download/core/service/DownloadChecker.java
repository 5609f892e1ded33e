/*
 * Static guards on lists of task ids; each throws IllegalArgumentException at the first id that
 * fails, and an empty list passes every check.
 */
package com.nd.sdp.ele.android.download.core.service;

import com.nd.sdp.ele.android.download.core.data.loader.DownloadTaskDao;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;

import java.util.List;

/**
 * What DownloadEmitterManager asks of the task ids given to it: tasks to run or download again
 * must be stored, and one to run not yet completed.
 */
class DownloadChecker {

    /**
     * Each id must have a stored task that isn't STATUS_COMPLETED; a null element throws
     * NullPointerException when it is unboxed.
     */
    static void checkTaskToContinue(List<Long> taskIds) {
        for (long taskId : taskIds) {
            if (stored(taskId).isCompleted()) {
                throw new IllegalArgumentException("task#" + taskId + " is completed");
            }
        }
    }

    static void checkTaskToPause(List<Long> taskIds) {
        // Pause and delete only reject a null id; the tasks need not exist.
        checkIds(taskIds);
    }

    static void checkTaskToDelete(List<Long> taskIds) {
        checkIds(taskIds);
    }

    static void checkTaskToReDownload(List<Long> taskIds) {
        // Completed tasks may be downloaded again, so the id only has to exist.
        for (long taskId : taskIds) {
            stored(taskId);
        }
    }

    private static void checkIds(List<Long> taskIds) {
        if (taskIds.contains(null)) {
            throw new IllegalArgumentException("null task id");
        }
    }

    private static DownloadTask stored(long taskId) {
        DownloadTask task = DownloadTaskDao.getTask(taskId);
        if (task == null) {
            throw new IllegalArgumentException("task#" + taskId + " not found");
        }
        return task;
    }
}
