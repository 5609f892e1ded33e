/*
 * Four playback phases. Enum constants are single shared objects, so a detail code set on one is
 * seen everywhere that constant is used.
 */
package com.nd.hy.android.video.engine.model;

/**
 * 播放状态, with the engine's detail code of the latest change (for example Playing 16: playback
 * started, 17: loading, 20: playing; Finish 48: completed, 50: error).
 */
public enum VideoState {
    Preparing, Playing, Pause, Finish;

    private int mVideoState;

    public void setVideoState(int videoState) {
        mVideoState = videoState;
    }
}
