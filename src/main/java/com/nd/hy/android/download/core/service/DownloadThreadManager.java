/*
 * Admits download tasks into at most DownloadThreadConfig.MAX_DOWNLOADING running threads. Other
 * tasks go into a FIFO waiting list, which is stored as STATUS_WAITING and broadcast. Every entry
 * point is synchronized on the manager, including onThreadEnd, which download threads call when
 * they finish. The queues therefore change one caller at a time, and each finished thread frees a
 * slot that the next waiting task takes. startManager must run before finishing threads refill
 * slots from the queue. shutdown stops everything and turns refilling off again.
 */
package com.nd.hy.android.download.core.service;

import android.content.Context;

import com.nd.hy.android.download.core.data.loader.DownloadTaskDao;
import com.nd.hy.android.download.core.data.model.DownloadStatus;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.download.core.service.thread.DownloadThread;
import com.nd.hy.android.download.core.service.thread.DownloadThreadConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Runs up to DownloadThreadConfig.MAX_DOWNLOADING download threads; further tasks wait in order.
 */
class DownloadThreadManager implements DownloadThread.OnThreadEndListener {

    private final Context mContext;
    /**
     * Insertion-ordered map of task id to its live thread. Its size is the number of slots in use.
     */
    private final Map<Long, DownloadThread> mRunning = new LinkedHashMap<>();
    /**
     * Task ids in arrival order. The head is launched first when a slot frees up.
     */
    private final LinkedList<Long> mWaiting = new LinkedList<>();
    /**
     * Reported by isRunning. It gates refilling in onThreadEnd.
     */
    private boolean mStarted;

    DownloadThreadManager(Context context) {
        mContext = context.getApplicationContext();
    }

    synchronized boolean isRunning() {
        return mStarted;
    }

    synchronized void startManager() {
        mStarted = true;
    }

    synchronized void startTask(long taskId) {
        // Ignores a task that is already running or queued, so repeated taps never start it twice.
        if (mRunning.containsKey(taskId) || mWaiting.contains(taskId)) {
            return;
        }
        if (mRunning.size() < DownloadThreadConfig.MAX_DOWNLOADING) {
            launch(taskId);
        } else {
            mWaiting.add(taskId);
            // Stored before the event is sent, so a listener that reads the row sees
            // STATUS_WAITING.
            setStatus(taskId, DownloadStatus.STATUS_WAITING);
            new EventDispatcher().waiting(taskId).send(mContext);
        }
    }

    private void launch(long taskId) {
        DownloadThread thread = DownloadThreadConfig.getDownloadThreadFactory().createDownloadThread(mContext, taskId, this);
        // Registered before start() so that onThreadEnd, which needs this lock, always finds the
        // entry for the thread that is ending.
        mRunning.put(taskId, thread);
        thread.start();
    }

    synchronized void pauseTask(long taskId) {
        pause(taskId, DownloadStatus.STATUS_PAUSE);
    }

    private void pause(long taskId, DownloadStatus status) {
        DownloadThread thread = mRunning.get(taskId);
        if (thread != null) {
            // A running thread is only told to stop with the given status. Its slot is freed when
            // it calls onThreadEnd.
            thread.stopDownload(status);
            return;
        }
        // A queued or idle task is paused directly: it leaves the queue, the row is updated and
        // the pause event is sent.
        mWaiting.remove(taskId);
        setStatus(taskId, status);
        new EventDispatcher().pause(taskId, status).send(mContext);
    }

    synchronized void pauseAll() {
        pauseEvery(DownloadStatus.STATUS_PAUSE);
    }

    synchronized void pauseAllForNetworkChange() {
        pauseEvery(DownloadStatus.STATUS_PAUSE_FOR_NETWORK);
    }

    /**
     * Downloads here know no network of their own, so off WiFi every task waits for the network.
     */
    synchronized void pauseNonWifiTasks() {
        pauseEvery(DownloadStatus.STATUS_PAUSE_FOR_NETWORK);
    }

    private void pauseEvery(DownloadStatus status) {
        // Loops over copies because pause() removes ids from mWaiting while the loop runs.
        for (long taskId : new ArrayList<>(mWaiting)) {
            pause(taskId, status);
        }
        for (long taskId : new ArrayList<>(mRunning.keySet())) {
            pause(taskId, status);
        }
    }

    synchronized void cancelTask(long taskId) {
        // Drops the task at once and stops its thread with STATUS_UNDEFINED. Unlike pause, no
        // event is sent and no status is stored here.
        mWaiting.remove(taskId);
        DownloadThread thread = mRunning.remove(taskId);
        if (thread != null) {
            thread.stopDownload(DownloadStatus.STATUS_UNDEFINED);
        }
    }

    synchronized void shutdown() {
        // Clears the queue before stopping threads. Together with mStarted = false, this keeps
        // onThreadEnd from launching anything.
        mWaiting.clear();
        for (DownloadThread thread : mRunning.values()) {
            thread.stopDownload(DownloadStatus.STATUS_UNDEFINED);
        }
        mRunning.clear();
        mStarted = false;
    }

    synchronized int getDownloadingCount() {
        return mRunning.size();
    }

    synchronized int getWaitingCount() {
        return mWaiting.size();
    }

    @Override
    public synchronized void onThreadEnd(long taskId) {
        DownloadThread thread = mRunning.get(taskId);
        // Removes the entry only if it belongs to the calling thread. When cancelTask has freed
        // the id and the task was started again, the old thread's end leaves the new thread's
        // entry in place.
        if (thread != null && thread == Thread.currentThread()) {
            mRunning.remove(taskId);
        }
        // Fills every free slot. With MAX_DOWNLOADING 2, A and B running and C and D waiting, A's
        // end launches C, leaving B and C running and D waiting.
        while (mStarted && mRunning.size() < DownloadThreadConfig.MAX_DOWNLOADING && !mWaiting.isEmpty()) {
            launch(mWaiting.removeFirst());
        }
    }

    private void setStatus(long taskId, DownloadStatus status) {
        DownloadTask task = DownloadTaskDao.getTask(taskId);
        // The row may be gone, for example after a delete, and then nothing is stored.
        if (task != null) {
            task.setStatus(status);
            task.save();
        }
    }
}
