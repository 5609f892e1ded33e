/*
 * What the presenter may change on the page: the mobile-data tip and the download state.
 */
package com.nd.apf.update.ui;

/**
 * The update page as its presenter sees it.
 */
public interface IView {

    void update3GTip(String networkTip, int visible);

    void updateDownloadStatus(ChainState.DownStatus status);
}
