/*
 * Statistics callbacks; the push page shows speed and ignores the frame count.
 */
package com.nd.sdp.livepush.common.core.event;

/**
 * Told what the push sends: its upload speed (kbps) and the video frames waiting to be sent.
 */
public interface IStatisticsListener {
    void onSpeed(float speed);

    void onVideoCacheFrame(int videoFrameCount);
}
