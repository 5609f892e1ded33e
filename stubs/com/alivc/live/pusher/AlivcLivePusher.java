package com.alivc.live.pusher;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceView;

/**
 * Stand-in for the Aliyun live push SDK's AlivcLivePusher (no camera, encoder or RTMP here): it
 * keeps the pusher's state (previewing, pushing, camera, settings), tells its listeners of each
 * step as the SDK does, refuses a push address that is not rtmp:// with an invalid-parameter
 * error, and counts what it "sends" at the configured bitrate (25 video, 50 audio frames a
 * second) for the statistics.
 */
public class AlivcLivePusher {

    private static final String TAG = "AlivcLivePusher(stand-in)";

    private AlivcLivePushConfig config;
    private AlivcLivePushErrorListener errorListener;
    private AlivcLivePushNetworkListener networkListener;
    private AlivcLivePushInfoListener infoListener;
    private AlivcLivePushLogLevel logLevel = AlivcLivePushLogLevel.AlivcLivePushLogLevelError;
    private boolean previewing;
    private boolean pushing;
    private boolean frontCamera = true;
    private boolean autoFocus;
    private boolean previewMirror;
    private boolean pushMirror;
    private long pushStartedAt;

    public void init(Context context, AlivcLivePushConfig config) {
        this.config = config;
    }

    /**
     * This only logs; the SDK shows an overlay of debug information.
     */
    public static void showDebugView(Context context) {
        Log.i(TAG, "debug view asked for");
    }

    public void setLivePushErrorListener(AlivcLivePushErrorListener listener) {
        errorListener = listener;
    }

    public void setLivePushNetworkListener(AlivcLivePushNetworkListener listener) {
        networkListener = listener;
    }

    public void setLivePushInfoListener(AlivcLivePushInfoListener listener) {
        infoListener = listener;
    }

    public void setLogLevel(AlivcLivePushLogLevel level) {
        logLevel = level;
    }

    /**
     * These settings are only stored and nothing here reads them, where the SDK applies them to
     * the camera and the stream.
     */
    public void setAutoFocus(boolean autoFocus) {
        this.autoFocus = autoFocus;
    }

    public void setPreviewMirror(boolean mirror) {
        previewMirror = mirror;
    }

    public void setPushMirror(boolean mirror) {
        pushMirror = mirror;
    }

    public void startPreview(SurfaceView view) {
        previewing = true;
        if (infoListener != null) {
            infoListener.onPreviewStarted(this);
            infoListener.onFirstFramePreviewed(this);
        }
    }

    public void stopPreview() {
        previewing = false;
        if (infoListener != null) {
            infoListener.onPreviewStoped(this);
        }
    }

    public void startPush(String url) {
        if (url == null || !url.startsWith("rtmp://")) {
            if (errorListener != null) {
                errorListener.onSystemError(this, AlivcLivePushError.ALIVC_COMMON_INVALID_PARAM);
            }
            return;
        }
        pushing = true;
        pushStartedAt = System.currentTimeMillis();
        if (infoListener != null) {
            infoListener.onPushStarted(this);
            infoListener.onFirstAVFramePushed(this);
        }
    }

    public void stopPush() {
        pushing = false;
        if (infoListener != null) {
            infoListener.onPushStoped(this);
        }
    }

    public boolean isPushing() {
        return pushing;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    /**
     * The statistics are made up from elapsed time, not measured as in the SDK: 10 s of pushing at
     * 800 kbps give bitrate 800, both caches 0, 250 video frames and 500 audio frames.
     */
    public AlivcLivePushStatsInfo getLivePushStatsInfo() {
        if (!pushing) {
            return new AlivcLivePushStatsInfo(0, 0, 0, 0, 0);
        }
        long seconds = (System.currentTimeMillis() - pushStartedAt) / 1000;
        return new AlivcLivePushStatsInfo(config == null ? 0 : config.getInitVideoBitrate(), 0, 0,
                (int) (seconds * 25), (int) (seconds * 50));
    }

    public void destroy() {
        pushing = false;
        previewing = false;
        errorListener = null;
        networkListener = null;
        infoListener = null;
    }
}
