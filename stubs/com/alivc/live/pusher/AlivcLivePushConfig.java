package com.alivc.live.pusher;

/**
 * Stand-in for the Aliyun live push SDK's AlivcLivePushConfig: the settings that a pusher starts
 * with (here the video bitrate, in kbps).
 */
public class AlivcLivePushConfig {

    private int initVideoBitrate = 800;

    public void setInitVideoBitrate(int kbps) {
        initVideoBitrate = kbps;
    }

    public int getInitVideoBitrate() {
        return initVideoBitrate;
    }
}
