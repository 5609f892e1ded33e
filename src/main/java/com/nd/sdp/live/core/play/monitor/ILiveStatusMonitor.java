/*
 * Declares the play screen's two timers: a state poll started and stopped per broadcast, and a
 * charge timer keyed by broadcast, session and watch type.
 */
package com.nd.sdp.live.core.play.monitor;

/**
 * Polls a broadcast's state until it changes, and keeps the watch time charged while playing.
 */
public interface ILiveStatusMonitor {
    void startLiveCheck(int style, int bid);

    void stopLiveCheck();

    void maintainChargeTimer(int bid, int hid, int watchType);

    void stopChargeTimer(int bid, int hid, int watchType);
}
