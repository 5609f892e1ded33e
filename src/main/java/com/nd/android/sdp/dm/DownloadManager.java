package com.nd.android.sdp.dm;

import android.content.Context;

import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.service.DownloadService;

import java.io.File;

/**
 * The download manager: starts downloads (in DownloadService) and tells listeners how they go.
 */
public enum DownloadManager {
    INSTANCE;

    private File mDefaultDir;

    /** Sets up the folder that downloads go to when their options name none. */
    public synchronized void init(Context context) {
        if (mDefaultDir == null) {
            File base = context.getExternalFilesDir(null);
            mDefaultDir = new File(base != null ? base : context.getFilesDir(), "downloads");
        }
        mDefaultDir.mkdirs();
    }

    public File getDefaultDir() {
        return mDefaultDir;
    }

    public void start(Context context, String url, DownloadOptions options) {
        DownloadService.start(context, url, null, options);
    }

    public void registerDownloadListener(Context context, DownloadObserver.OnDownloadLisener listener) {
        DownloadObserver.INSTANCE.init(context.getContentResolver());
        DownloadObserver.INSTANCE.addListener(listener);
    }

    public void unregisterDownloadListener(DownloadObserver.OnDownloadLisener listener) {
        DownloadObserver.INSTANCE.removeListener(listener);
    }
}
