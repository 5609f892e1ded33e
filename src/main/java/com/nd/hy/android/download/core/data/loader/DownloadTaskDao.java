/*
 * Static data-access helpers over ActiveAndroid for download tasks and their resources. They look
 * up tasks by id, by extraData or by a raw where clause, reset a task's download state, delete
 * tasks, pause active ones in bulk, and check whether another resource row shares a local path.
 * clearResource and pauseAllDownloadingTask each write all their rows inside one ActiveAndroid
 * transaction. DownloadService calls these helpers from its start, pause, reDownload and delete
 * paths.
 */
package com.nd.hy.android.download.core.data.loader;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.nd.hy.android.download.core.data.model.DownloadResource;
import com.nd.hy.android.download.core.data.model.DownloadStatus;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.download.core.data.model.ResourceRepository;

import java.util.List;

public class DownloadTaskDao {

    private DownloadTaskDao() {

    }

    public static DownloadTask getTask(long taskId) {
        // executeSingle yields null when no row has this _id, which is why every caller here
        // checks for null.
        return new Select().from(DownloadTask.class).where("_id = ?", taskId).executeSingle();
    }

    /**
     * A null filter returns every task, while any other value must equal extraData exactly.
     */
    public static List<DownloadTask> getTasks(String extraDataFilter) {
        if (extraDataFilter == null) {
            return new Select().from(DownloadTask.class).execute();
        }

        return new Select().from(DownloadTask.class).where("extraData = ?", extraDataFilter)
                .execute();

    }

    /**
     * The where text is raw SQL with ? placeholders, bound from args in order.
     */
    public static List<DownloadTask> getTasks(String where, Object... args) {
        return new Select().from(DownloadTask.class).where(where, args).execute();
    }

    /**
     * 清空资源状态数据
     * 
     * @param taskId 任务ID
     */
    public static void clearResource(long taskId) {
        // An unknown taskId leaves the database untouched.
        DownloadTask task = getTask(taskId);
        if (task != null) {
            List<ResourceRepository> repositories = task.getRepositories();
            List<DownloadResource> resources = task.getResources();
            com.activeandroid.ActiveAndroid.beginTransaction();
            try {
                // Every repository of the task has its consume flag cleared and is saved again.
                for (ResourceRepository repository : repositories) {
                    repository.setConsume(false);
                    repository.save();
                }
                for (DownloadResource resource : resources) {
                    // Resources linked to a repository are deleted outright. Resources without one
                    // are kept but reset to undefined status, no local path and zero progress.
                    if (resource.getRepository() != null) {
                        resource.delete();
                    } else {
                        resource.setStatus(DownloadStatus.STATUS_UNDEFINED);
                        resource.setLocalPath(null);
                        resource.setProgress(0);
                        resource.save();
                    }
                }
                task.setStatus(DownloadStatus.STATUS_UNDEFINED);
                task.setProgress(0);
                task.setFileSize(-2L);
                task.save();
                // Marking success just before endTransaction makes the whole reset commit
                // together. An exception earlier skips this line, and the endTransaction in
                // finally then rolls back every change.
                com.activeandroid.ActiveAndroid.setTransactionSuccessful();
            } finally {
                com.activeandroid.ActiveAndroid.endTransaction();
            }
        }
    }

    public static void deleteTask(long taskId) {
        DownloadTask.delete(DownloadTask.class, taskId);
    }

    /**
     * A null task is ignored; otherwise the call delegates to the id-based overload.
     */
    public static void deleteTask(DownloadTask task) {
        if (task != null) {
            deleteTask(task.getTaskId());
        }
    }

    /**
     * 暂停所有下载中、等待中、准备中的任务
     */
    public static void pauseAllDownloadingTask() {
        // All status changes commit in one transaction, or none do if the loop throws.
        ActiveAndroid.beginTransaction();
        try {
            List<DownloadTask> list = getTasks(null);
            for (DownloadTask task : list) {
                // Only downloading, waiting and preparing tasks become paused, so tasks already
                // paused, completed or in any other status are not rewritten.
                if (task.getStatus() == DownloadStatus.STATUS_DOWNLOADING
                        || task.getStatus() == DownloadStatus.STATUS_WAITING
                        || task.getStatus() == DownloadStatus.STATUS_PREPARING) {
                    task.setStatus(DownloadStatus.STATUS_PAUSE);
                    task.save();
                }
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * True when any resource other than excludeId has this localPath, whatever its status. Only
     * column names are formatted into the clause, and the values are bound as arguments.
     */
    public static boolean containsOtherResource(long excludeId, String localPath) {
        return new Select()
                .from(DownloadResource.class)
                .where(String.format("%s <> ? and %s = ?", "_id",
                        "localPath"), excludeId, localPath).exists();
    }

    /**
     * Unlike containsOtherResource, this also requires the status column to equal the COMPLETED
     * enum name. For example, excludeId 5 with path /a matches a row with _id 7, status COMPLETED
     * and localPath /a, but not the same row while it is still downloading.
     */
    public static boolean containsOtherCompleteResource(long excludeId, String localPath) {
        return new Select()
                .from(DownloadResource.class)
                .where(String.format("%s <> ? and %s = ? and %s = ?", "_id",
                        "status", "localPath"), excludeId,
                        DownloadStatus.STATUS_COMPLETED.name(), localPath).exists();
    }
}
