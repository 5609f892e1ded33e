/*
 * Names the four states a task's broadcasts carry, in the order BEGIN, repeated DOWNLOADING, then
 * FINISH or FAIL.
 */
package com.nd.smartcan.frame.downservice;

/**
 * The states that CommonDownService broadcasts for a download task.
 */
public final class CommonDownServiceConstant {
    private CommonDownServiceConstant() {
    }

    public enum DOWNLOAD_STATUS {
        BEGIN, DOWNLOADING, FINISH, FAIL
    }
}
