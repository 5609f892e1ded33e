/*
 * Reads the STATUS of the cursor's current row into a State once, in the constructor. The cursor
 * must be on a row, and it can be closed afterwards.
 */
package com.nd.android.sdp.dm.pojo;

import com.nd.android.sdp.dm.provider.downloads.DownloadCursor;
import com.nd.android.sdp.dm.state.State;

/**
 * A download read from its row of the downloads table.
 */
public class BaseDownloadInfo implements IDownloadInfo {

    private final State mState;

    public BaseDownloadInfo(DownloadCursor cursor) {
        mState = State.fromStatus(cursor.getStatus());
    }

    @Override
    public State getState() {
        return mState;
    }
}
