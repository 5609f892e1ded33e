/*
 * Runs one download task from its stored record. prepare turns each repository not yet consumed
 * into stored resources through the handler registered for its name. fetch then downloads each
 * resource that is not yet completed, one after another, into a directory named after the task id.
 * Status and progress are saved on the task and its resources and reported as EventDispatcher
 * events. A stop request from another thread pauses the current resource and, depending on the
 * stop status, is saved on the task or leaves the task unsaved; the end listener is told whenever
 * the thread ends.
 */
package com.nd.hy.android.download.core.service.thread;

import android.content.Context;
import android.net.Uri;

import com.activeandroid.ActiveAndroid;
import com.nd.hy.android.download.core.base.Config;
import com.nd.hy.android.download.core.base.Constants;
import com.nd.hy.android.download.core.data.loader.DownloadTaskDao;
import com.nd.hy.android.download.core.data.model.DownloadResource;
import com.nd.hy.android.download.core.data.model.DownloadStatus;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.download.core.data.model.ResourceRepository;
import com.nd.hy.android.download.core.exception.DownloadException;
import com.nd.hy.android.download.core.service.EventDispatcher;
import com.nd.hy.android.download.core.service.repository.AbsRepositoryHandler;
import com.nd.hy.android.download.core.service.repository.RepositoryManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Downloads one task: resolves its repositories into resources through their handlers, then
 * fetches each unfinished resource into the download directory, reporting progress as events.
 */
public class DownloadThread extends Thread {
    /**
     * Connect and read timeout, 20 seconds.
     */
    private static final int TIMEOUT = 20 * 1000;

    public interface OnThreadEndListener {
        void onThreadEnd(long taskId);
    }

    private final Context mContext;
    private final long mTaskId;
    private final OnThreadEndListener mListener;
    /**
     * The status to leave the task in when stopped early; STATUS_UNDEFINED cancels without saving.
     */
    private volatile DownloadStatus mStopStatus;

    DownloadThread(Context context, long taskId, OnThreadEndListener listener) {
        mContext = context;
        mTaskId = taskId;
        mListener = listener;
    }

    public long getTaskId() {
        return mTaskId;
    }

    public void stopDownload(DownloadStatus status) {
        // Called from another thread; the volatile field makes the value visible to the download
        // loop, which checks it only after each read in fetch, so a stop during prepare or while
        // connecting takes effect once data arrives.
        mStopStatus = status;
    }

    @Override
    public void run() {
        try {
            DownloadTask task = DownloadTaskDao.getTask(mTaskId);
            // A missing task ends the thread without any event.
            if (task != null) {
                download(task);
            }
        } finally {
            if (mListener != null) {
                // Called in finally, so the owner hears about every end, including a failure or a
                // stop.
                mListener.onThreadEnd(mTaskId);
            }
        }
    }

    private void download(DownloadTask task) {
        try {
            // PREPARING is saved before repositories are queried, and DOWNLOADING before any
            // resource is fetched.
            task.setStatus(DownloadStatus.STATUS_PREPARING);
            task.save();
            prepare(task);
            new EventDispatcher().prepared(mTaskId).send(mContext);

            // Read only after prepare, once the resources of every unconsumed repository have been
            // saved.
            List<DownloadResource> resources = task.getResources();
            task.setStatus(DownloadStatus.STATUS_DOWNLOADING);
            task.save();
            new EventDispatcher().start(mTaskId, task.getProgress()).send(mContext);
            long size = 0;
            for (int i = 0; i < resources.size(); i++) {
                DownloadResource resource = resources.get(i);
                // Completed resources are skipped but their sizes still count; a stop makes fetch
                // return false, and the method returns without a completed status.
                if (resource.getStatus() != DownloadStatus.STATUS_COMPLETED && !fetch(task, resource, i, resources.size())) {
                    return;
                }
                // An unknown, negative size counts as 0.
                size += Math.max(resource.getFileSize(), 0);
            }
            task.setStatus(DownloadStatus.STATUS_COMPLETED);
            task.setProgress(100);
            task.setFileSize(size);
            task.save();
            new EventDispatcher().complete(mTaskId).send(mContext);
        } catch (DownloadException e) {
            fail(task, e.getMessage());
        } catch (IOException e) {
            fail(task, Constants.EXCEPTION_NETWORK_ERROR);
        } catch (RuntimeException e) {
            fail(task, Constants.EXCEPTION_UNKNOWN_ERROR);
        }
    }

    private void prepare(DownloadTask task) throws DownloadException {
        for (ResourceRepository repository : task.getRepositories()) {
            // A consumed repository already had its resources saved, so running the task again
            // does not query it twice.
            if (repository.isConsume()) {
                continue;
            }
            AbsRepositoryHandler handler = RepositoryManager.getInstance().getHandler(repository.getName());
            if (handler == null) {
                throw new DownloadException(Constants.EXCEPTION_REPOSITORY_ERROR);
            }
            AbsRepositoryHandler.ResourceCreator creator = handler.queryResource(repository, mTaskId);
            // Resource saves and the consume flag commit together: if a save throws, the
            // transaction ends without success and the repository stays unconsumed, to be queried
            // again next time.
            ActiveAndroid.beginTransaction();
            try {
                // A null creator still marks the repository consumed, with no resources.
                if (creator != null) {
                    for (DownloadResource resource : creator.getResources()) {
                        resource.setTask(task);
                        resource.setRepository(repository);
                        resource.save();
                    }
                }
                repository.setConsume(true);
                repository.save();
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }
        }
    }

    /**
     * @return false when the thread was stopped before the resource was done
     */
    private boolean fetch(DownloadTask task, DownloadResource resource, int index, int count) throws IOException, DownloadException {
        String uri = resource.getUri();
        // Only http and https resources can be fetched.
        if (uri == null || !(uri.startsWith("http://") || uri.startsWith("https://"))) {
            throw new DownloadException(Constants.EXCEPTION_RESOURCE_CANNOT_REACH);
        }
        File dir = new File(Config.DOWNLOAD_ROOT_DIRECTORY, String.valueOf(mTaskId));
        String name = Uri.parse(uri).getLastPathSegment();
        // The file name is the resource id, an underscore and the url's last path segment, or file
        // when there is none; e.g. resource 7 from .../video.mp4 gives 7_video.mp4.
        File file = new File(dir, resource.getResourceId() + "_" + (name == null ? "file" : name));
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new DownloadException(Constants.EXCEPTION_STORAGE_NOT_ENOUGH);
        }
        // Status and local path are saved before connecting, so the path is stored even if the
        // request fails.
        resource.setStatus(DownloadStatus.STATUS_DOWNLOADING);
        resource.setLocalPath(file.getAbsolutePath());
        resource.save();

        HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        // Bytes already in the file are requested with a Range header; only a 206 reply appends,
        // and any other reply below 400 restarts from byte 0 and truncates the file.
        long done = file.exists() ? file.length() : 0;
        if (done > 0) {
            conn.setRequestProperty("Range", "bytes=" + done + "-");
        }
        int code = conn.getResponseCode();
        if (code == HttpURLConnection.HTTP_NOT_FOUND) {
            throw new DownloadException(Constants.EXCEPTION_RESOURCE_CANNOT_REACH);
        } else if (code >= 400) {
            throw new DownloadException(Constants.EXCEPTION_SERVER_ERROR);
        }
        boolean append = code == HttpURLConnection.HTTP_PARTIAL;
        if (!append) {
            done = 0;
        }
        long length = conn.getContentLength();
        // The total spans the whole file: e.g. 1000 bytes kept plus a 206 reply of length 3000
        // gives 4000; an unknown length gives -1.
        long total = length < 0 ? -1 : done + length;
        byte[] buffer = new byte[8192];
        long speedBytes = 0, speedTime = System.currentTimeMillis();
        try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                // The stop is checked after the read and before the write, so the chunk just read
                // is dropped and the file holds only whole written chunks, which is where a later
                // resume starts.
                if (mStopStatus != null) {
                    stopped(task, resource);
                    return false;
                }
                out.write(buffer, 0, n);
                done += n;
                speedBytes += n;
                long now = System.currentTimeMillis();
                if (now - speedTime >= 1000) {
                    // Bytes per second over the last window of at least one second: e.g. 300000
                    // bytes in 1500 ms gives 200000.
                    new EventDispatcher().speed(mTaskId, speedBytes * 1000 / (now - speedTime)).send(mContext);
                    speedBytes = 0;
                    speedTime = now;
                }
                int resProgress = total > 0 ? (int) (done * 100 / total) : 0;
                // Each resource gets an equal share of the task's progress: with 3 resources,
                // index 1 at 50% gives (100 + 50) / 3 = 50.
                int progress = (index * 100 + resProgress) / count;
                // Saved and sent only when the whole percent changes, not on every read.
                if (progress != task.getProgress()) {
                    task.setProgress(progress);
                    task.save();
                    new EventDispatcher().progress(mTaskId, progress).send(mContext);
                }
            }
        } finally {
            conn.disconnect();
        }
        // With a known total, a stream that ends short fails the resource as incomplete instead of
        // marking it completed.
        if (total > 0 && done != total) {
            throw new DownloadException(Constants.EXCEPTION_FILE_INCOMPLETE);
        }
        resource.setStatus(DownloadStatus.STATUS_COMPLETED);
        resource.setProgress(100);
        // The size is taken from the file, so it includes bytes kept from earlier runs.
        resource.setFileSize(file.length());
        resource.save();
        return true;
    }

    private void stopped(DownloadTask task, DownloadResource resource) {
        resource.setStatus(DownloadStatus.STATUS_PAUSE);
        resource.save();
        // STATUS_UNDEFINED leaves the task record untouched and sends no event.
        if (mStopStatus != DownloadStatus.STATUS_UNDEFINED) {
            task.setStatus(mStopStatus);
            task.save();
            new EventDispatcher().pause(mTaskId, mStopStatus).send(mContext);
        }
    }

    private void fail(DownloadTask task, String message) {
        // After a stop with STATUS_UNDEFINED, failures send nothing either.
        if (mStopStatus == DownloadStatus.STATUS_UNDEFINED) {
            return;
        }
        task.setStatus(DownloadStatus.STATUS_ERROR);
        task.setError(message);
        task.save();
        new EventDispatcher().error(mTaskId, message).send(mContext);
    }
}
