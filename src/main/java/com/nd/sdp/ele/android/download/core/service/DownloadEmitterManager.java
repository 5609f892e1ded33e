/*
 * Runs download tasks with a cap on how many can be active at once, and keeps a waiting queue for
 * the rest. When this object is used as an Observable source, call loops and blocks in
 * TaskQueue.poll until a slot is free and a task is waiting. It then subscribes that task's
 * emitter on the download pool and records the task id with its Subscription. The public methods
 * start, continue, pause, delete or re-download tasks by moving ids between the downloading list,
 * guarded by a read/write lock, and the waiting queue, guarded by its own monitor. Pause and
 * waiting statuses are saved through DownloadTaskDao, and each change is broadcast through
 * EventDispatcher.
 */
package com.nd.sdp.ele.android.download.core.service;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.nd.sdp.ele.android.download.core.data.loader.DownloadTaskDao;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.logger.Logger;
import com.nd.sdp.ele.android.download.core.service.thread.DownloadThreadConfig;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsTaskEmitter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import rx.Emitter;
import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Cancellable;
import rx.schedulers.Schedulers;

public class DownloadEmitterManager implements Action1<Emitter<Void>>, Cancellable {
    private static final String TAG = "DownloadEmitterManager";

    private static final int MAX_DOWNLOAD_THREAD_COUNT = 3;
    /**
     * The cap is used both by the immediate-start path and by TaskQueue gating.
     * setMaxDownloadThreadCount can change it only while the loop is not running.
     */
    private int mMaxDownloadThreadCount = MAX_DOWNLOAD_THREAD_COUNT; // 最大下载线程数
    /**
     * The core size equals the cap, the maximum size is unbounded, and a SynchronousQueue hands
     * each subscription straight to a thread. So the concurrency limit is enforced by this class,
     * not by the pool.
     */
    private ThreadPoolExecutor mDownloadExecutorService; // 下载线程池
    private TaskQueue mThreadQueue;
    /**
     * Ordered list of running (taskId, Subscription) pairs. Index 0 is the oldest entry, and
     * immediateDownloadThread evicts it first.
     */
    private List<Pair<Long, Subscription>> mDownloadingSubscriptions;
    private Context mContext;
    // 防止并发读写扔出ConcurrentModificationException
    private ReadWriteLock mDownloadingThreadLock;
    private Lock mDownloadingReadLock;
    private Lock mDownloadingWriteLock;

    /**
     * Names pool threads "DownloadEmitter #1", "#2" and so on, using an atomic counter so threads
     * created at the same time never share a number.
     */
    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            String threadName = "DownloadEmitter #" + mCount.getAndIncrement();
            Logger.getLogger().debug(TAG, "create thread: " + threadName);

            return new Thread(r, threadName);
        }
    };

    public DownloadEmitterManager(Context context) {

        mThreadQueue = new TaskQueue();
        mDownloadingSubscriptions = new ArrayList<>();

        mDownloadingThreadLock = new ReentrantReadWriteLock();
        mDownloadingReadLock = mDownloadingThreadLock.readLock();
        mDownloadingWriteLock = mDownloadingThreadLock.writeLock();

        mContext = context;
        mDownloadExecutorService = new ThreadPoolExecutor(
                mMaxDownloadThreadCount, Integer.MAX_VALUE,
                60L, TimeUnit.SECONDS,
                new SynchronousQueue<>(), sThreadFactory);

        // Idle core threads also die after 60 seconds, so the pool can shrink to zero.
        mDownloadExecutorService.allowCoreThreadTimeOut(true);
    }

    /**
     * Set to true when call starts and to false by cancel. While it is true,
     * setMaxDownloadThreadCount refuses changes.
     */
    private Boolean mIsRunning = false;

    @Override
    public void call(Emitter<Void> voidEmitter) {
        // Registers this object as the cancellation, so unsubscribing the outer Observable calls
        // cancel.
        voidEmitter.setCancellation(this);
        mIsRunning = true;
        while (isRunning()) {
            // Blocks, rechecking once a second, until fewer than the cap are downloading and the
            // queue holds an emitter.
            AbsTaskEmitter emitter = mThreadQueue.poll();

            // The write lock is needed because the immediate-start and pause paths change this
            // list from other threads.
            mDownloadingWriteLock.lock();
            mDownloadingSubscriptions.add(new Pair<>(emitter.getTaskId(), subscribeEmitter(emitter)));
            mDownloadingWriteLock.unlock();
        }
    }

    /**
     * Wraps the emitter in an Observable that buffers status events and runs on the download pool.
     * When the subscription ends, including after completion or error, doOnUnsubscribe removes the
     * pair from the list and frees its slot.
     */
    protected Subscription subscribeEmitter(AbsTaskEmitter emitter) {
        return Observable.create(emitter, Emitter.BackpressureMode.BUFFER)
                .doOnUnsubscribe(() -> removeDownloadingThread(emitter.getTaskId()))
                .subscribeOn(Schedulers.from(mDownloadExecutorService))

                // 开始下载，回调started与progress(if 断点续传)
                .doOnSubscribe(() -> new EventDispatcher().start(emitter.getTaskId(), emitter.getTask().getProgress()).send(mContext))
                .subscribe(taskStatus -> {
                    // Statuses not listed here produce no event.
                    switch (taskStatus.getStatus()) {
                        // Observable的onNext回调
                        case STATUS_READY:
                            new EventDispatcher().prepared(taskStatus.getTaskId()).send(mContext);
                            break;
                        case STATUS_RUNNING:
                            new EventDispatcher().progress(taskStatus.getTaskId(), taskStatus.getProgress(), taskStatus.getFileSize(), taskStatus.getSpeed()).send(mContext);
                            break;
                        case STATUS_PAUSE_FOR_NETWORK:
                        // Both pause statuses send a pause event that carries the status exactly
                        // as received.
                        case STATUS_PAUSE:
                            new EventDispatcher().pause(taskStatus.getTaskId(), taskStatus.getStatus()).send(mContext);
                            break;
                    }
                }, throwable -> new EventDispatcher().error(emitter.getTaskId(), throwable.getMessage()).send(mContext),
                        () -> new EventDispatcher().complete(emitter.getTaskId()).send(mContext));
    }

    @Override
    public void cancel() throws Exception {
        // The loop checks this flag only after poll returns, so a loop blocked in poll keeps
        // waiting until a task can be taken.
        mIsRunning = false;
    }

    /**
     * Starts up to the cap of the given ids at once, evicting the oldest running task when the
     * list overflows, and queues the rest. Example with a cap of 3 and A, B, C running, given [D]:
     * D is added, the count becomes 4, which is more than 3, so A at index 0 is unsubscribed and a
     * fresh emitter for A is queued.
     */
    public void immediateDownloadThread(@NonNull List<Long> taskIds) {
        DownloadChecker.checkTaskToContinue(taskIds);

        // 如果有空闲的线程直接执行任务，否则加入任务队列
        int index = 0;
        // index carries over to the second loop, so ids past the cap go to the queue.
        for (; index < mMaxDownloadThreadCount && index < taskIds.size(); index++) {
            long taskId = taskIds.get(index);

            // An id that is already running is skipped but still uses up one of the first cap
            // positions.
            if (!hasDownloadingThread(taskId)) {
                // Drops any queued copy so the task is not started twice.
                removeWaitingThread(taskId);
                mDownloadingWriteLock.lock();
                AbsTaskEmitter downloadEmitter = createDownloadEmitter(taskId);
                mDownloadingSubscriptions.add(new Pair<>(taskId, subscribeEmitter(downloadEmitter)));

                // 如果有下载线程已经到了最大线程数，先将最早添加的任务暂停
                if (getDownloadingThreadCount() > mMaxDownloadThreadCount) {
                    Pair<Long, Subscription> downloadSubscription = mDownloadingSubscriptions.remove(0);
                    downloadSubscription.second.unsubscribe();
                    // offer reads the count through the read lock, which the thread holding the
                    // write lock is allowed to take.
                    mThreadQueue.offer(createDownloadEmitter(downloadSubscription.first));
                }
                mDownloadingWriteLock.unlock();
            }
        }

        // Queues the remaining ids that are not already waiting.
        for (; index < taskIds.size(); index++) {
            long tmpTaskId = taskIds.get(index);
            if (!hasWaitingThread(tmpTaskId)) {
                addDownloadThread(tmpTaskId);
            }
        }
    }

    /**
     * Queues each id that is neither running nor waiting. The call loop starts them as slots free
     * up.
     */
    public void continueDownloadThread(@NonNull List<Long> taskIds) {
        DownloadChecker.checkTaskToContinue(taskIds);
        for (long taskId : taskIds) {
            if (!hasDownloadingThread(taskId) && !hasWaitingThread(taskId)) {
                addDownloadThread(taskId);
            }

        }
    }

    private void addDownloadThread(long taskId) {
        mThreadQueue.offer(createDownloadEmitter(taskId));
    }

    /**
     * Builds a new emitter from the stored task on every call, so an evicted task never reuses its
     * unsubscribed emitter.
     */
    private AbsTaskEmitter createDownloadEmitter(long taskId) {
        DownloadTask downloadTask = DownloadTaskDao.getTask(taskId);
        return DownloadThreadConfig.createTaskThread(mContext, downloadTask);
    }

    public void pauseThread(@NonNull List<Long> taskIds) {
        DownloadChecker.checkTaskToPause(taskIds);
        pauseDownloadThreadWithoutCheck(taskIds);
    }

    /**
     * Tries the running list first, then the queue. Otherwise, if a stored task exists and is not
     * complete, it is still set to paused. Ids with no stored task are ignored.
     */
    private void pauseDownloadThreadWithoutCheck(@NonNull List<Long> taskIds) {
        for (Long taskId : taskIds) {
            if (removeDownloadingThread(taskId)) {
                onDownloadThreadPause(taskId, DownloadStatus.STATUS_PAUSE);

            } else if (removeWaitingThread(taskId)) {
                onDownloadThreadPause(taskId, DownloadStatus.STATUS_PAUSE);

            } else {
                DownloadTask downloadTask = DownloadTaskDao.getTask(taskId);
                if (downloadTask != null && !downloadTask.isCompleted()) {
                    // 不在下载队列中，但状态不是完成，转为暂停
                    Logger.getLogger().warn(TAG, "error status" + downloadTask.getStatus().toString() + ", set task to pause status");
                    onDownloadThreadPause(taskId, DownloadStatus.STATUS_PAUSE);
                }
            }
        }
    }

    public void pauseAllThread() {
        pauseAllThreadWithStatus(DownloadStatus.STATUS_PAUSE);
    }

    public void callOnNetworkChange() {
        pauseAllThreadWithStatus(DownloadStatus.STATUS_PAUSE_FOR_NETWORK_CHANGE);
    }

    public void callOnNetworkTypeError() {
        pauseAllThreadWithStatus(DownloadStatus.STATUS_PAUSE_FOR_NETWORK);
    }

    /**
     * Empties the queue, then the running list, persisting and broadcasting pauseStatus for each.
     * In network-change mode, whitelisted tasks are kept in both.
     */
    private void pauseAllThreadWithStatus(DownloadStatus pauseStatus) {
        // 移除列表上全部的WaitingThread
        synchronized (mThreadQueue) {
            Iterator it = mThreadQueue.mTaskQueue.iterator();
            while (it.hasNext()) {
                AbsTaskEmitter downloadEmitter = (AbsTaskEmitter) it.next();

                // 网络变化时不暂停在白名单里的任务
                if (pauseStatus == DownloadStatus.STATUS_PAUSE_FOR_NETWORK_CHANGE && NetworkManager.isInWhiteList(downloadEmitter.getTaskId())) {
                    continue;
                }

                it.remove();
                onDownloadThreadPause(downloadEmitter.getTaskId(), pauseStatus);
            }
        }

        mDownloadingWriteLock.lock();
        if (!mDownloadingSubscriptions.isEmpty()) {
            // 停止列表上全部的DownloadingThread
            int size = getDownloadingThreadCount();
            // Walks backward so that remove(pos) does not shift the indices of entries not yet
            // visited.
            for (int pos = size - 1; pos >= 0; pos--) {
                Pair<Long, Subscription> downloadSubscription = mDownloadingSubscriptions.get(pos);
                if (pauseStatus == DownloadStatus.STATUS_PAUSE_FOR_NETWORK_CHANGE && NetworkManager.isInWhiteList(downloadSubscription.first)) {
                    continue;
                }

                // 先移出列表，避免取消订阅时的回调再次移除
                mDownloadingSubscriptions.remove(pos);
                downloadSubscription.second.unsubscribe();
                onDownloadThreadPause(downloadSubscription.first, pauseStatus);
            }
        }
        mDownloadingWriteLock.unlock();
    }


    /**
     * Synchronized on this manager, like reDownloadThread. Each task is stopped and dequeued, then
     * its resource files are deleted only when deleteFile is true. doOnUnsubscribe fires after the
     * resource stream finishes, so the record is deleted and the delete event sent even when the
     * filter drops every resource.
     */
    public synchronized void deleteDownloadThread(@NonNull List<Long> taskIds, boolean deleteFile) {
        DownloadChecker.checkTaskToDelete(taskIds);
        for (long taskId : taskIds) {
            removeDownloadingThread(taskId);
            removeWaitingThread(taskId);
            DownloadTask downloadTask = DownloadTaskDao.getTask(taskId);
            if (downloadTask != null) {
                Observable.from(downloadTask.getResources())
                        .doOnUnsubscribe(() -> {
                            DownloadTaskDao.deleteTask(taskId);
                            new EventDispatcher().delete(taskId).send(mContext);
                        })
                        .filter((downloadResource) -> deleteFile)
                        .subscribe(resource -> DownloadThreadConfig.createDeleteResourceThread(resource).call(resource));
            }
        }
    }

    /**
     * Pauses the tasks, deletes their resource files, clears the resource records, sends
     * reDownload, then queues the tasks again. These Observables have no scheduler, so the
     * clearing and the event happen before continueDownloadThread is reached.
     */
    public synchronized void reDownloadThread(@NonNull List<Long> taskIds) {
        DownloadChecker.checkTaskToReDownload(taskIds);

        pauseDownloadThreadWithoutCheck(taskIds);
        Observable.from(taskIds).subscribe(taskId -> {
            Observable.just(DownloadTaskDao.getTask(taskId).getResources())
                    .flatMap(Observable::from)
                    .doOnCompleted(() -> {
                        DownloadTaskDao.clearResource(taskId);
                        new EventDispatcher().reDownload(taskId).send(mContext);
                    })
                    .subscribe(resource -> DownloadThreadConfig.createDeleteResourceThread(resource).call(resource));
        });

        continueDownloadThread(taskIds);
    }

    /**
     * Linear scan under the read lock. It returns false when the list is empty.
     */
    private boolean hasDownloadingThread(long taskId) {
        boolean result;
        mDownloadingReadLock.lock();
        if (!mDownloadingSubscriptions.isEmpty()) {
            result = false;
            for (Pair<Long, Subscription> downloadSubscription : mDownloadingSubscriptions) {
                // first is a Long compared with a long, so it is unboxed and compared by value.
                if (downloadSubscription.first == taskId) {
                    result = true;
                    break;
                }
            }
        } else {
            result = false;
        }
        mDownloadingReadLock.unlock();

        return result;
    }

    /**
     * Scans from the tail using indexed get. Each size and get call locks on its own, not the
     * whole scan.
     */
    private boolean hasWaitingThread(long taskId) {
        if (mThreadQueue.size() > 0) {
            for (int pos = mThreadQueue.size() - 1; pos >= 0; pos--) {
                if (mThreadQueue.get(pos).getTaskId() == taskId) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Releases the read lock before taking the write lock, because ReentrantReadWriteLock cannot
     * upgrade. It returns true only when a pair was removed and unsubscribed.
     */
    private boolean removeDownloadingThread(long taskId) {
        mDownloadingReadLock.lock();
        if (!mDownloadingSubscriptions.isEmpty()) {
            mDownloadingReadLock.unlock();
            // 停止列表上含有taskId的DownloadingThread
            mDownloadingWriteLock.lock();
            for (Pair<Long, Subscription> downloadSubscription : mDownloadingSubscriptions) {
                if (downloadSubscription.first == taskId) {
                    // Removing before unsubscribing means the doOnUnsubscribe callback finds no
                    // pair left. Returning right after the removal also ends the for-each before
                    // the modified list is iterated again.
                    if (mDownloadingSubscriptions.remove(downloadSubscription)) {
                        downloadSubscription.second.unsubscribe();
                        mDownloadingWriteLock.unlock();
                        return true;
                    }
                    Logger.getLogger().error(TAG, "downloadThreads remove return false, taskId = " + downloadSubscription.first);
                    break;
                }
            }
            mDownloadingWriteLock.unlock();
        } else {
            mDownloadingReadLock.unlock();
        }

        return false;
    }

    /**
     * Removes only the last matching queued emitter and reports whether one was found.
     */
    private boolean removeWaitingThread(long taskId) {
        if (mThreadQueue.size() > 0) {
            // 移除队列中的wait线程
            for (int pos = mThreadQueue.size() - 1; pos >= 0; pos--) {
                if (mThreadQueue.get(pos).getTaskId() == taskId) {
                    mThreadQueue.remove(mThreadQueue.get(pos));
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * try/finally releases the read lock even if reading the size throws.
     */
    public int getDownloadingThreadCount() {
        try {
            mDownloadingReadLock.lock();
            return mDownloadingSubscriptions.size();
        } finally {
            mDownloadingReadLock.unlock();
        }
    }

    public int getWaitingThreadCount() {
        return mThreadQueue.size();
    }

    /**
     * Takes effect only before call starts the loop.
     */
    public void setMaxDownloadThreadCount(int maxDownloadThreadCount) {
        if (isRunning()) {
            Logger.getLogger().warn("DownloadThreadManager", "DownloadThreadManager is running, maxDownloadThreadCount cannot be modified!");
        } else {
            mMaxDownloadThreadCount = maxDownloadThreadCount;
        }
    }

    boolean isRunning() {
        return mIsRunning;
    }

    /**
     * Saves pauseStatus on the stored task and then broadcasts it. The task is expected to exist.
     */
    private void onDownloadThreadPause(long taskId, DownloadStatus pauseStatus) {
        DownloadTask downloadTask = DownloadTaskDao.getTask(taskId);
        downloadTask.setStatus(pauseStatus);
        downloadTask.update();

        // 通知下载暂停
        new EventDispatcher().pause(downloadTask.getTaskId(), pauseStatus).send(mContext);
    }

    /**
     * Runs on the thread that called offer and sleeps 100 ms before saving the WAITING status and
     * sending the waiting event. An interruption skips both.
     */
    private void onDownloadThreadWait(long taskId) {
        try {
            Thread.sleep(100);
            DownloadTask downloadTask = DownloadTaskDao.getTask(taskId);
            downloadTask.setStatus(DownloadStatus.STATUS_WAITING);
            downloadTask.update();

            // 通知被加入到等待队列
            new EventDispatcher().waiting(downloadTask.getTaskId()).send(mContext);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * LinkedList-backed queue whose methods synchronize on the TaskQueue instance, the same
     * monitor that pauseAllThreadWithStatus locks.
     */
    private class TaskQueue {
        private Queue<AbsTaskEmitter> mTaskQueue;

        public TaskQueue() {
            mTaskQueue = new LinkedList<>();
        }

        /**
         * Counts running plus queued tasks before adding, and marks the new task waiting when that
         * count reaches the cap. With a cap of 3, 2 running and 1 queued give 3, so a waiting
         * event is sent. With 2 running and 0 queued the count is 2, so no event is sent.
         */
        public void offer(AbsTaskEmitter emitter) {
            int doingOrWaitingNum = getDownloadingThreadCount();

            synchronized (this) {
                doingOrWaitingNum += mTaskQueue.size();
                mTaskQueue.offer(emitter);
            }
            if (doingOrWaitingNum >= mMaxDownloadThreadCount) {
                // 提前通知加入下载等待队列
                onDownloadThreadWait(emitter.getTaskId());
            }
        }

        /**
         * Loops forever, sleeping a second between checks. An interruption is printed and the wait
         * continues.
         */
        public AbsTaskEmitter poll() {
            while (true) {
                if (getDownloadingThreadCount() < mMaxDownloadThreadCount) {
                    AbsTaskEmitter thread;
                    synchronized (this) {
                        thread = mTaskQueue.poll();
                    }
                    if (thread != null) {
                        return thread;
                    }
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        public synchronized AbsTaskEmitter get(int position) {
            // Returns null for an index past the end. The cast holds because the constructor
            // always creates a LinkedList.
            return position >= size() ? null : ((LinkedList<AbsTaskEmitter>) mTaskQueue).get(position);
        }

        public synchronized int size() {
            return mTaskQueue.size();
        }

        public synchronized boolean remove(AbsTaskEmitter emitter) {
            return mTaskQueue.remove(emitter);
        }
    }
}
