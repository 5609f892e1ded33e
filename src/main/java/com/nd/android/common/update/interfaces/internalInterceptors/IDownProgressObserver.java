/*
 * Receives a running update download as an int percent, and as status changes whose extras carry
 * values such as remoteUrl or newApkPath.
 */
package com.nd.android.common.update.interfaces.internalInterceptors;

import com.nd.android.common.update.interceptor.ChainState;

import java.util.Map;

/**
 * Watches a download of the update: its progress in percent and its states.
 */
public interface IDownProgressObserver {
    void updateProgress(int percent);

    void updateDownloadStatus(ChainState.DownStatus updateState, Map<String, Object> extras);
}
