/*
 * Caches the download status of each course resource in a single shared instance. One map links a
 * resource key (type name and id joined by an underscore) to a download task id, and the other
 * links that task id to its latest status. On a cache miss, getDownloadStatus reads the task from
 * the download database through DownloadHelper and fills both maps. putDownloadStatus overwrites
 * entries by task id, and clearAll empties both maps.
 */
package com.nd.hy.android.platform.course.view.content.status;

import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.platform.course.view.download.DownloadHelper;
import com.nd.hy.android.platform.course.view.model.ResourceType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum ResourceStatusProvider {
    INSTANCE;

    /**
     * key:资源key
     */
    private final Map<String, Long> resourceDownloadTaskMap;

    /**
     * key:下载任务id
     */
    private final Map<Long, ResDownloadStatus> resourceDownloadStatusMap;

    private ResourceStatusProvider() {
        resourceDownloadTaskMap = new ConcurrentHashMap<>();
        resourceDownloadStatusMap = new ConcurrentHashMap<>();
    }

    public synchronized void clearAll() {
        resourceDownloadTaskMap.clear();
        resourceDownloadStatusMap.clear();
    }

    /**
     * Returns null when the database has no task for the resource. Once a key is cached the
     * database is not read again, so later changes arrive only through putDownloadStatus.
     */
    public ResDownloadStatus getDownloadStatus(ResourceType type, String resourceId) {
        ResDownloadStatus resDownloadStatus = null;
        Long taskId = resourceDownloadTaskMap.get(genResourceKey(type, resourceId));
        if (taskId != null) {
            resDownloadStatus = resourceDownloadStatusMap.get(taskId);
        } else {
            DownloadTask task = DownloadHelper.getDownloadTask(type, resourceId);
            if (task != null) {
                resourceDownloadTaskMap.put(genResourceKey(type, resourceId), task.getTaskId());
                resourceDownloadStatusMap.put(task.getTaskId(), new ResDownloadStatus(task.getStatus(), task.getProgress(), task.getFileSize()));
                resDownloadStatus = resourceDownloadStatusMap.get(task.getTaskId());
            } else {
                resDownloadStatus = null;
            }
        }
        return resDownloadStatus;
    }


    /**
     * Only the status map changes. A task id not yet linked to a resource key cannot be reached
     * until getDownloadStatus links it, and that lookup replaces this entry with the database
     * values.
     */
    public void putDownloadStatus(long taskId, ResDownloadStatus resDownloadStatus) {
        resourceDownloadStatusMap.put(taskId, resDownloadStatus);
    }


    private static String genResourceKey(ResourceType type, String resourceId) {
        return String.format("%s_%s", type.name(), resourceId);
    }

}
