/*
 * Base for a whole-task download that runs as an RxJava emitter action. call stores the emitter
 * and links unsubscription to an interrupt flag and a stop subject, then runs the subclass's
 * onDownload. Subclasses report through onDownloading, onProgress, onComplete and onError, each of
 * which saves the task before emitting. Long work polls checkInterrupt, and inner streams apply
 * bindLifeCycle so they end on interrupt. An interrupted task ends with no terminal event.
 */
package com.nd.sdp.ele.android.download.core.service.thread.base;

import android.content.Context;

import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.exception.InterruptTaskException;
import com.nd.sdp.ele.android.download.core.logger.Logger;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

/**
 * Downloads one task when subscribed: it reports READY once resources start, RUNNING with each
 * progress, then completes or fails; unsubscribing interrupts it.
 */
public abstract class AbsTaskEmitter implements Action1<Emitter<AbsTaskEmitter.TaskStatus>> {
    private static final String TAG = "AbsTaskEmitter";

    protected final Context mContext;
    protected final DownloadTask mDownloadTask;
    /**
     * This field is set in call and used by every report method, so those methods may run only
     * after call has started.
     */
    private Emitter<TaskStatus> mEmitter;
    private volatile boolean mInterrupted;
    /**
     * A BehaviorSubject replays its latest item, so a stream bound after the interrupt still ends
     * at once.
     */
    private final BehaviorSubject<Object> mStop = BehaviorSubject.create();

    public AbsTaskEmitter(Context context, DownloadTask downloadTask) {
        mContext = context;
        mDownloadTask = downloadTask;
    }

    public abstract void onDownload() throws Exception;

    @Override
    public void call(Emitter<TaskStatus> emitter) {
        mEmitter = emitter;
        // The flag is set before mStop fires, so work ended by the stop already sees the
        // interrupt.
        emitter.setCancellation(() -> {
            mInterrupted = true;
            mStop.onNext(this);
        });
        try {
            onDownload();
        } catch (InterruptTaskException e) {
            Logger.getLogger().debug(TAG, e.getMessage());
        } catch (Exception e) {
            onError(e);
        }
    }

    public long getTaskId() {
        return mDownloadTask.getTaskId();
    }

    public DownloadTask getTask() {
        return mDownloadTask;
    }

    protected Emitter<TaskStatus> getAsyncEmitter() {
        return mEmitter;
    }

    /**
     * It throws rather than returning a value, so a single call inside a loop unwinds onDownload
     * straight back to call.
     */
    protected void checkInterrupt() throws InterruptTaskException {
        if (mInterrupted) {
            throw new InterruptTaskException(getTaskId());
        }
    }

    /** Ends the stream when the task is interrupted. */
    protected <T> Observable.Transformer<T, T> bindLifeCycle() {
        return o -> o.takeUntil(mStop);
    }

    protected void onDownloading() {
        mDownloadTask.setStatus(DownloadStatus.STATUS_DOWNLOADING);
        mDownloadTask.update();
        // The first report carries STATUS_READY while the stored task says downloading.
        mEmitter.onNext(new TaskStatus(mDownloadTask, DownloadStatus.STATUS_READY));
    }

    protected void onProgress(int progress) {
        mDownloadTask.setProgress(progress);
        mDownloadTask.update();
        mEmitter.onNext(new TaskStatus(mDownloadTask));
    }

    protected void onComplete() {
        mDownloadTask.setStatus(DownloadStatus.STATUS_COMPLETED);
        mDownloadTask.setProgress(100);
        mDownloadTask.update();
        mEmitter.onCompleted();
    }

    protected void onError(Throwable throwable) {
        // After an interrupt the error is dropped and the task keeps its stored status, since no
        // subscriber remains.
        if (mInterrupted) {
            return;
        }
        mDownloadTask.setStatus(DownloadStatus.STATUS_ERROR);
        mDownloadTask.setError(throwable.getMessage());
        mDownloadTask.update();
        mEmitter.onError(throwable);
    }

    /** What a running task reports. */
    public static class TaskStatus {
        private final long mTaskId;
        private final DownloadStatus mStatus;
        private final int mProgress;
        private final long mFileSize;
        /**
         * This is the only mutable field. It stays 0 until a caller sets it after construction.
         */
        private long mSpeed;

        public TaskStatus(DownloadTask task) {
            this(task, DownloadStatus.STATUS_RUNNING);
        }

        /**
         * Progress and size are copied from the task at this moment, so later changes to the task
         * don't alter a status already emitted.
         */
        TaskStatus(DownloadTask task, DownloadStatus status) {
            mTaskId = task.getTaskId();
            mStatus = status;
            mProgress = task.getProgress();
            mFileSize = task.getFileSize();
        }

        public long getTaskId() {
            return mTaskId;
        }

        public DownloadStatus getStatus() {
            return mStatus;
        }

        public int getProgress() {
            return mProgress;
        }

        public long getFileSize() {
            return mFileSize;
        }

        public long getSpeed() {
            return mSpeed;
        }

        public void setSpeed(long speed) {
            mSpeed = speed;
        }
    }
}
