/*
 * DownloadObsManager calls these with a percentage, and with a state plus the extras that came
 * with it.
 */
package com.nd.apf.update.download;

import com.nd.apf.update.ui.ChainState;

import java.util.Map;

/**
 * Watches the download and merge that the update page waits for.
 */
public interface IDownProgressObserver {

    void onProgress(int progress);

    void onStatus(ChainState.DownStatus status, Map<String, Object> extra);
}
