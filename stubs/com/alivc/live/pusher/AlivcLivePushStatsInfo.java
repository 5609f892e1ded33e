package com.alivc.live.pusher;

/**
 * Stand-in for the Aliyun live push SDK's AlivcLivePushStatsInfo: what the pusher has sent.
 */
public class AlivcLivePushStatsInfo {

    private final int videoUploadBitrate;
    private final int videoFramesInCache;
    private final int audioFramesInCache;
    private final int totalFramesOfVideoUploaded;
    private final int totalFramesOfAudioUploaded;

    AlivcLivePushStatsInfo(int videoUploadBitrate, int videoFramesInCache, int audioFramesInCache,
                           int totalFramesOfVideoUploaded, int totalFramesOfAudioUploaded) {
        this.videoUploadBitrate = videoUploadBitrate;
        this.videoFramesInCache = videoFramesInCache;
        this.audioFramesInCache = audioFramesInCache;
        this.totalFramesOfVideoUploaded = totalFramesOfVideoUploaded;
        this.totalFramesOfAudioUploaded = totalFramesOfAudioUploaded;
    }

    /** kbps */
    public int getVideoUploadBitrate() {
        return videoUploadBitrate;
    }

    public int getVideoFramesInCache() {
        return videoFramesInCache;
    }

    public int getAudioFramesInCache() {
        return audioFramesInCache;
    }

    public int getTotalFramesOfVideoUploaded() {
        return totalFramesOfVideoUploaded;
    }

    public int getTotalFramesOfAudioUploaded() {
        return totalFramesOfAudioUploaded;
    }
}
