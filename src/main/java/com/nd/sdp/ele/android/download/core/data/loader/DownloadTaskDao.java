/*
 * Static DBFlow queries on tasks by id: a lookup, a delete that also removes the task's
 * repositories and resources, and a reset of the task's resources and progress.
 */
package com.nd.sdp.ele.android.download.core.data.loader;

import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource_Table;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask_Table;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository_Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Update;

/**
 * 下载任务的存取.
 */
public class DownloadTaskDao {

    public static DownloadTask getTask(long taskId) {
        // querySingle gives null when no task has this id, so callers must check.
        return SQLite.select().from(DownloadTask.class).where(DownloadTask_Table.taskId.eq(taskId)).querySingle();
    }

    /** The task with its repositories and resources. */
    public static void deleteTask(long taskId) {
        // Rows that point to the task are deleted first, through their task column, then the task
        // row itself; an unknown id deletes nothing and throws nothing.
        SQLite.delete().from(DownloadResource.class).where(DownloadResource_Table.task.eq(taskId)).execute();
        SQLite.delete().from(ResourceRepository.class).where(ResourceRepository_Table.task.eq(taskId)).execute();
        SQLite.delete().from(DownloadTask.class).where(DownloadTask_Table.taskId.eq(taskId)).execute();
    }

    /** The task's resources start again from nothing, and so does the task's progress. */
    public static void clearResource(long taskId) {
        // One UPDATE covers all resources of the task: status goes back to STATUS_UNDEFINED and
        // progress to 0, while url, localPath and fileSize stay.
        new Update<>(DownloadResource.class)
                .set(DownloadResource_Table.status.eq(DownloadStatus.STATUS_UNDEFINED), DownloadResource_Table.progress.eq(0))
                .where(DownloadResource_Table.task.eq(taskId))
                .query();
        // The task is read again and saved with progress 0; its status is left as it was, and a
        // missing task is skipped.
        DownloadTask task = getTask(taskId);
        if (task != null) {
            task.setProgress(0);
            task.update();
        }
    }
}
