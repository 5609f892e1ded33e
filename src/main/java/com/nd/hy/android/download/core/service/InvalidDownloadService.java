/*
 * Implementation of IDownloadService that does no download work. Each method only writes an error
 * log saying the service is not ready, and the query methods return false or 0. Calls on it change
 * no task or setting, so it can be used wherever an IDownloadService is expected without any
 * download taking place.
 */
package com.nd.hy.android.download.core.service;

import android.util.Log;

import com.nd.hy.android.download.core.service.repository.AbsRepositoryHandler;
import com.nd.hy.android.download.core.service.thread.DownloadThreadFactory;

public class InvalidDownloadService implements IDownloadService {

    /**
     * The simple class name is the tag on every error line logged here.
     */
    private static final String TAG = InvalidDownloadService.class.getSimpleName();

    @Override
    public void setDefaultRepositoryHandler(AbsRepositoryHandler defaultHandler) {
        // The handler is not stored, so nothing set here survives.
        Log.e(TAG, "error call setDefaultRepositoryHandler, service is not ready");
    }

    @Override
    public void setRepositoryHandler(String name, AbsRepositoryHandler handler) {
        Log.e(TAG, "error call setRepositoryHandler, service is not ready");
    }

    @Override
    public boolean hasRepositoryHandler(String name) {
        Log.e(TAG, "error call hasRepositoryHandler, service is not ready");
        // Returns false, so callers see no handler for any name.
        return false;
    }

    @Override
    public void setDownloadThreadFactory(DownloadThreadFactory factory) {
        Log.e(TAG, "error call setDownloadThreadFactory, service is not ready"); 
    }

    @Override
    public void start(long taskId) {
        // The taskId is ignored, and no task is started or changed.
        Log.e(TAG, "error call start, service is not ready");
    }

    @Override
    public void pause(long taskId) {
        Log.e(TAG, "error call pause, service is not ready");
    }

    @Override
    public void pauseAll() {
        Log.e(TAG, "error call pauseAll, service is not ready");
    }

    @Override
    public void reDownload(long taskId) {
        Log.e(TAG, "error call reDownload, service is not ready");
    }

    @Override
    public void delete(long taskId) {
        Log.e(TAG, "error call delete, service is not ready");
    }

    @Override
    public void setDownloadOnlyWifi(boolean onlyWifi) {
        Log.e(TAG, "error call setDownloadOnlyWifi, service is not ready");
    }

    @Override
    public void setPauseOnNetworkChange(boolean pause) {
        Log.e(TAG, "error call setPauseOnNetworkChange, service is not ready");
    }

    @Override
    public void setAnalyzeDNS(boolean analyzeDNS) {
        Log.e(TAG, "error call setAnalyzeDNS, service is not ready");
    }

    @Override
    public int getDownloadingCount() {
        Log.e(TAG, "error call getDownloadingCount, service is not ready");
        // Reports 0, as though nothing were downloading.
        return 0;
    }

    @Override
    public int getWaitingCount() {
        Log.e(TAG, "error call getWaitingCount, service is not ready");
        // Likewise reports 0 waiting tasks for any caller.
        return 0;
    }
}
