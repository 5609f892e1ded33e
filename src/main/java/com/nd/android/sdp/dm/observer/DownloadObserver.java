/*
 * Turns changes in the downloads table into listener callbacks. init registers one content
 * observer, whose callbacks run on the main looper, for the table's URI and the URIs below it.
 * Each reported change URI is queried again, and the first row's status picks one callback for
 * every registered listener, with the download's url passed as the id. When the row is already
 * gone, a url query parameter on the change URI yields onCancel instead. Listeners hear nothing
 * until init has run, since dispatch queries through the resolver init stored.
 */
package com.nd.android.sdp.dm.observer;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.nd.android.sdp.dm.provider.downloads.DownloadCursor;
import com.nd.android.sdp.dm.provider.downloads.DownloadsContract;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the downloads table and tells the listeners, on the main thread, how each changed
 * download (by its url) stands.
 */
public enum DownloadObserver {
    INSTANCE;

    /**
     * Callbacks arrive on the main thread; every id argument carries the download's url, and
     * onError receives the error status constant itself as errorstate.
     */
    public interface OnDownloadLisener {
        void onPause(String id);

        void onComplete(String id);

        void onProgress(String id, long downloadlength, long filelength);

        void onCancel(String id);

        void onError(String id, int errorstate);
    }

    /**
     * A copy-on-write list, so a listener may add or remove listeners from inside a callback
     * without disturbing the loop that is calling it.
     */
    private final List<OnDownloadLisener> mListeners = new CopyOnWriteArrayList<OnDownloadLisener>();
    private ContentResolver mResolver;
    private ContentObserver mObserver;

    /** Watches through the resolver given (one watch at a time: a new resolver takes it over). */
    public synchronized void init(ContentResolver resolver) {
        // Calling init again with the same resolver keeps the existing registration; a different
        // resolver first has the old observer unregistered from the old resolver.
        if (resolver == mResolver) {
            return;
        }
        if (mObserver != null) {
            mResolver.unregisterContentObserver(mObserver);
        }
        mResolver = resolver;
        mObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                if (uri != null) {
                    dispatch(uri);
                }
            }
        };
        // true also delivers changes reported on URIs below the table URI, such as row URIs, which
        // dispatch relies on.
        resolver.registerContentObserver(DownloadsContract.CONTENT_URI, true, mObserver);
    }

    public void addListener(OnDownloadLisener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(OnDownloadLisener listener) {
        mListeners.remove(listener);
    }

    private void dispatch(Uri uri) {
        // A URI needs at least two path segments to be queried; when no listener is registered, a
        // change costs no query at all.
        if (mListeners.isEmpty() || uri.getPathSegments().size() < 2) {
            return;
        }
        android.database.Cursor rows = mResolver.query(uri, null, null, null, null);
        if (rows == null) {
            return;
        }
        DownloadCursor cursor = new DownloadCursor(rows);
        try {
            // Only the first row is read, and its status is the one at query time, which may be
            // later than the change that triggered this call.
            if (cursor.moveToFirst()) {
                String url = cursor.getUrl();
                for (OnDownloadLisener listener : mListeners) {
                    switch (cursor.getStatus()) {
                        case DownloadsContract.STATUS_DOWNLOADING:
                            listener.onProgress(url, cursor.getCurrentSize(), cursor.getTotalSize());
                            break;
                        case DownloadsContract.STATUS_PAUSED:
                            listener.onPause(url);
                            break;
                        case DownloadsContract.STATUS_FINISHED:
                            listener.onComplete(url);
                            break;
                        case DownloadsContract.STATUS_ERROR:
                            listener.onError(url, DownloadsContract.STATUS_ERROR);
                            break;
                        case DownloadsContract.STATUS_CANCELED:
                            listener.onCancel(url);
                            break;
                        // Any other status produces no callback.
                        default:
                            break;
                    }
                }
            } else if (uri.getQueryParameter(DownloadsContract.URL) != null) {
                // a cancelled download's row, deleted since; its delete names the url
                for (OnDownloadLisener listener : mListeners) {
                    listener.onCancel(uri.getQueryParameter(DownloadsContract.URL));
                }
            }
        } finally {
            cursor.close();
        }
    }
}
