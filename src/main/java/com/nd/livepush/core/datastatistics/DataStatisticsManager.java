/*
 * Polls the pusher's statistics on a self-rescheduling runnable. start queues the first read one
 * period away, each read reports to the callback and queues the next, and stop removes the queued
 * read.
 */
package com.nd.livepush.core.datastatistics;

import android.os.Handler;
import android.os.Looper;

import com.alivc.live.pusher.AlivcLivePushStatsInfo;
import com.alivc.live.pusher.AlivcLivePusher;

/**
 * Reads the pusher's statistics every second while started and tells the callback, on the main
 * thread.
 */
public class DataStatisticsManager {

    public interface Callback {
        /** upload speed, kbps */
        void onSpeed(float speed);

        void onVideoCacheFrame(int videoFrameCount);

        void onVoiceCacheFrame(int voiceFrameCount);

        void onBufferCount(int videoCount, int voiceCount);
    }

    static final long PERIOD_MS = 1000;

    private final AlivcLivePusher mPusher;
    private final Callback mCallback;
    /**
     * Bound to the main looper, so reads and callbacks run on the main thread whichever thread
     * calls start.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mRead = new Runnable() {
        @Override
        public void run() {
            AlivcLivePushStatsInfo info = mPusher.getLivePushStatsInfo();
            mCallback.onSpeed(info.getVideoUploadBitrate());
            mCallback.onVideoCacheFrame(info.getVideoFramesInCache());
            mCallback.onVoiceCacheFrame(info.getAudioFramesInCache());
            mCallback.onBufferCount(info.getTotalFramesOfVideoUploaded(), info.getTotalFramesOfAudioUploaded());
            // Rescheduling here keeps the chain going until stop removes it.
            mHandler.postDelayed(this, PERIOD_MS);
        }
    };

    public DataStatisticsManager(AlivcLivePusher pusher, Callback callback) {
        mPusher = pusher;
        mCallback = callback;
    }

    public void start() {
        // Clearing first keeps a repeated start from running two chains at once.
        mHandler.removeCallbacks(mRead);
        mHandler.postDelayed(mRead, PERIOD_MS);
    }

    public void stop() {
        mHandler.removeCallbacks(mRead);
    }
}
