/*
 * Base for a resource download that runs as an RxJava emitter action. call links unsubscription to
 * a cancel flag and runs the subclass's onDownload. A failure then becomes STATUS_ERROR on the
 * resource plus onError. A failure that comes after cancelling is swallowed, so a stream that was
 * left gets no error.
 */
package com.nd.sdp.ele.android.download.core.service.thread.base;

import android.content.Context;

import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;

import rx.Emitter;
import rx.functions.Action1;

/**
 * Downloads one resource when subscribed, reporting its speed as it goes; unsubscribing stops it.
 */
public abstract class AbsResEmitter implements Action1<Emitter<AbsResEmitter.ResourceStatus>> {
    protected final Context mContext;
    protected final DownloadResource mResource;
    /**
     * This flag is written by the cancellation callback and read by the download loop on another
     * thread, which is why it is volatile.
     */
    protected volatile boolean mCancelled;

    public AbsResEmitter(Context context, DownloadResource resource) {
        mContext = context;
        mResource = resource;
    }

    /** Sets the resource's size, -2 when it can't be known. */
    public abstract void getFileSize() throws Exception;

    /**
     * Implementations must end the stream with onCompleted themselves, or just return when
     * cancelled. call handles only the failure path.
     */
    protected abstract void onDownload(Emitter<ResourceStatus> emitter) throws Exception;

    @Override
    public void call(Emitter<ResourceStatus> emitter) {
        emitter.setCancellation(() -> mCancelled = true);
        try {
            onDownload(emitter);
        } catch (Exception e) {
            if (!mCancelled) {
                mResource.setStatus(DownloadStatus.STATUS_ERROR);
                mResource.update();
                emitter.onError(e);
            }
        }
    }

    public static class ResourceStatus {
        private final long mSpeed;

        public ResourceStatus(long speed) {
            mSpeed = speed;
        }

        public long getSpeed() {
            return mSpeed;
        }
    }
}
