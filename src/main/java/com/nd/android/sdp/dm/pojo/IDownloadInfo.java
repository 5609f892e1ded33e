/*
 * Contract for a stored download's info: it reports its State.
 */
package com.nd.android.sdp.dm.pojo;

import com.nd.android.sdp.dm.state.State;

/**
 * A download as the download manager keeps it.
 */
public interface IDownloadInfo {
    State getState();
}
