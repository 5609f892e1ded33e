/*
 * Builds, without starting, the thread that downloads a task and the thread that removes a
 * resource's local file; replacing the factory through DownloadThreadConfig changes how both are
 * made.
 */
package com.nd.hy.android.download.core.service.thread;

import android.content.Context;

import com.nd.hy.android.download.core.data.loader.DownloadTaskDao;
import com.nd.hy.android.download.core.data.model.DownloadResource;

import java.io.File;

/**
 * 下载线程工厂: the thread that downloads a task and the one that deletes a resource's file.
 */
public class DownloadThreadFactory {

    public DownloadThread createDownloadThread(Context context, long taskId, DownloadThread.OnThreadEndListener listener) {
        return new DownloadThread(context, taskId, listener);
    }

    /**
     * The file stays when another resource still uses the same path.
     */
    public Thread createDeleteResourceThread(final DownloadResource resource) {
        return new Thread() {
            @Override
            public void run() {
                String path = resource.getLocalPath();
                // The store is checked when the thread runs, not when it is created, and a null
                // path deletes nothing.
                if (path != null && !DownloadTaskDao.containsOtherResource(resource.getResourceId(), path)) {
                    new File(path).delete();
                }
            }
        };
    }
}
