/*
 * Per-download options passed to DataTransferImpl.downFile; a null options object counts as not
 * resumable.
 */
package com.nd.smartcan.datatransfer;

/**
 * How one transfer runs: whether a download goes on from the part an earlier one left.
 */
public class DataProcessOptions {
    private final boolean mResumable;

    public DataProcessOptions(boolean resumable) {
        mResumable = resumable;
    }

    public boolean isResumable() {
        return mResumable;
    }
}
