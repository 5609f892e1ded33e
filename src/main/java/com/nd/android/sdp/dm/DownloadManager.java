/*
 * Front of the download manager, kept as a single enum instance. init picks the default download
 * folder once; DownloadTaskManager falls back to it when options name no folder, so init must run
 * before such downloads start. start hands the url and options to DownloadService. Listeners go to
 * DownloadObserver after it is pointed at the context's resolver. getDownloadInfoObs reads a url's
 * row from the downloads table into a caller-chosen info class, on subscription.
 */
package com.nd.android.sdp.dm;

import android.content.Context;
import android.util.Pair;

import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.android.sdp.dm.provider.downloads.DownloadCursor;
import com.nd.android.sdp.dm.provider.downloads.DownloadQuery;
import com.nd.android.sdp.dm.service.DownloadService;

import java.io.File;

import rx.Observable;
import rx.Subscriber;

/**
 * The download manager: starts downloads (in DownloadService) and tells listeners how they go.
 */
public enum DownloadManager {
    INSTANCE;

    private File mDefaultDir;

    /** Sets up the folder that downloads go to when their options name none. */
    public synchronized void init(Context context) {
        // The folder is chosen only on the first call; later calls keep it, even when given
        // another context.
        if (mDefaultDir == null) {
            // getExternalFilesDir gives null when external storage is not available, and the
            // internal files folder is used instead, e.g. <files>/downloads.
            File base = context.getExternalFilesDir(null);
            mDefaultDir = new File(base != null ? base : context.getFilesDir(), "downloads");
        }
        // This runs on every call, so a folder deleted since the first call is made again.
        mDefaultDir.mkdirs();
    }

    public File getDefaultDir() {
        return mDefaultDir;
    }

    public void start(Context context, String url, DownloadOptions options) {
        DownloadService.start(context, url, null, options);
    }

    public void registerDownloadListener(Context context, DownloadObserver.OnDownloadLisener listener) {
        // The observer is pointed at this resolver first, so the listener hears table changes.
        // Passing the same resolver again leaves the watch as it is, and adding the same listener
        // twice keeps one copy.
        DownloadObserver.INSTANCE.init(context.getContentResolver());
        DownloadObserver.INSTANCE.addListener(listener);
    }

    public void unregisterDownloadListener(DownloadObserver.OnDownloadLisener listener) {
        DownloadObserver.INSTANCE.removeListener(listener);
    }

    /**
     * The download of the url, read as the info class given: (true, info) where there is one,
     * (false, null) where there is none.
     */
    public Observable<Pair<Boolean, IDownloadInfo>> getDownloadInfoObs(final Context context,
            final Class<? extends BaseDownloadInfo> infoClass, final String url) {
        // Lazy: the query runs on each subscription, on the subscribing thread, emits one pair and
        // then completes.
        return Observable.create(new Observable.OnSubscribe<Pair<Boolean, IDownloadInfo>>() {
            @Override
            public void call(Subscriber<? super Pair<Boolean, IDownloadInfo>> subscriber) {
                DownloadCursor cursor = new DownloadQuery().whereUrlIn(url).query(context, null);
                try {
                    // infoClass needs a public constructor taking a DownloadCursor, which reads
                    // the first row, the one for this url.
                    IDownloadInfo info = cursor != null && cursor.moveToFirst()
                            ? infoClass.getConstructor(DownloadCursor.class).newInstance(cursor) : null;
                    subscriber.onNext(new Pair<Boolean, IDownloadInfo>(info != null, info));
                    subscriber.onCompleted();
                } catch (ReflectiveOperationException e) {
                    subscriber.onError(e);
                } finally {
                    // The cursor is closed on every path, so an info class must read its values in
                    // its constructor rather than keep the cursor.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        });
    }
}
