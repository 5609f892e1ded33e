/*
 * Adapts the AlivcLivePusher SDK to the generic capture assembler. The constructor turns the push
 * configuration into an SDK config. init creates the display view and the pusher, and registers
 * this object as the pusher's error, network and info listener. startPreview only attaches the
 * view to the configured container; the camera preview starts when the display reports that its
 * surface was created, and stops when the surface is destroyed. startPush applies debug, focus and
 * mirror settings, pushes to the configured URL and starts a DataStatisticsManager whose readings
 * go to the statistics listeners, while SDK callbacks are turned into numeric state codes or
 * VideoLiveError objects for the inherited listener lists.
 */
package com.nd.livepush.core;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePushError;
import com.alivc.live.pusher.AlivcLivePushErrorListener;
import com.alivc.live.pusher.AlivcLivePushInfoListener;
import com.alivc.live.pusher.AlivcLivePushLogLevel;
import com.alivc.live.pusher.AlivcLivePushNetworkListener;
import com.alivc.live.pusher.AlivcLivePusher;
import com.nd.livepush.core.config.VideoLivePushConfigurationImp;
import com.nd.livepush.core.datastatistics.DataStatisticsManager;
import com.nd.livepush.core.view.VideoLiveDisplayImp;
import com.nd.livepush.exception.VideoLiveError;
import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.livepush.common.core.VideoLiveCaptureAssembler;
import com.nd.sdp.livepush.common.core.event.IStatisticsListener;
import com.nd.sdp.livepush.common.core.event.OnLivePushErrorListener;
import com.nd.sdp.livepush.common.core.event.OnLivePushInfoListener;
import com.nd.sdp.livepush.common.core.view.VideoLiveDisplay;
import com.nd.sdp.livepush.common.execption.BaseError;
import com.nd.smartcan.commons.util.logger.Logger;

public class VideoLiveCaptureAssemblerImp extends VideoLiveCaptureAssembler<VideoLivePushConfigurationImp> implements VideoLiveDisplayImp.IVideoLiveDisplayCallback, AlivcLivePushErrorListener, AlivcLivePushNetworkListener, AlivcLivePushInfoListener, DataStatisticsManager.Callback {
    private static final String TAG = "VideoLive-VideoLiveCaptureAssemblerImp";

    /**
     * Built once in the constructor from pushConfig; init hands this same object to the pusher
     * when it creates it.
     */
    private AlivcLivePushConfig alivcLivePushConfig;
    /**
     * Created lazily in init and nulled by destroy; most control methods check it and throw
     * VideoLiveError when it is null.
     */
    private AlivcLivePusher mAlivcLivePusher;
    /**
     * Created on the first startPush and kept across stopPush, so a later startPush restarts the
     * same instance; destroy stops it and drops it.
     */
    private DataStatisticsManager dataStatisticsManager;

    public VideoLiveCaptureAssemblerImp(Context context, VideoLivePushConfigurationImp pushConfig) {
        super(context, pushConfig);
        // Converted here so the SDK config already exists whenever init runs.
        alivcLivePushConfig = pushConfig.toObject();
        preInit(context);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    @Override
    public void preInit(Context context) {
    }

    @Override
    public void init(Context context) {
        // Both guards make init repeatable: a second call reuses the existing display and pusher
        // and only registers the listeners again.
        if (videoLiveDisplay == null) {
            videoLiveDisplay = new VideoLiveDisplayImp(context);
            ((VideoLiveDisplayImp) videoLiveDisplay).addVideoLiveDisplayCallback(this);
        }

        if (mAlivcLivePusher == null) {
            mAlivcLivePusher = new AlivcLivePusher();
            // The pusher must be initialised with the config before any preview or push call is
            // made on it.
            mAlivcLivePusher.init(context, alivcLivePushConfig);
        }

        registerListener();
    }

    /**
     * Routes all three SDK listener interfaces to this object, so every callback below depends on
     * this running after the pusher exists.
     */
    private void registerListener() {
        mAlivcLivePusher.setLivePushErrorListener(this);
        mAlivcLivePusher.setLivePushNetworkListener(this);
        mAlivcLivePusher.setLivePushInfoListener(this);
    }

    /**
     * Also destroys the pusher, so after this call the instance must not be used again; destroy
     * nulls the field right after.
     */
    private void unRegisterListener() {
        mAlivcLivePusher.setLivePushErrorListener(null);
        mAlivcLivePusher.setLivePushNetworkListener(null);
        mAlivcLivePusher.setLivePushInfoListener(null);

        mAlivcLivePusher.destroy();
    }

    /**
     * A View can have only one parent, so it is first removed from any current parent; otherwise
     * Android's addView throws IllegalStateException.
     */
    private void attachDisplayShow(ViewGroup container) {
        View view = videoLiveDisplay.getDisplayView();
        if (view != null) {
            ViewParent viewParent = view.getParent();
            if (viewParent != null) {
                ((ViewGroup) viewParent).removeView(view);
            }
            container.addView(view);
        } else {
            Logger.w(TAG, "attachDisplayShow();build view is null");
        }
    }

    /**
     * Removes every child of the display view's parent, not only the display view, so any other
     * views in that container go too.
     */
    private void detachDisplayShow() {
        if (videoLiveDisplay != null) {
            ViewParent viewParent = videoLiveDisplay.getDisplayView().getParent();
            if (viewParent != null && viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeAllViews();
            }
        }
    }

    public AlivcLivePusher getAlivcLivePusher() {
        return mAlivcLivePusher;
    }

    /**
     * destroy calls this after unRegisterListener; from then on the null checks in the control
     * methods catch the destroyed pusher.
     */
    public void setAlivcLivePusherNull() {
        mAlivcLivePusher = null;
    }

    @Override
    public void reset() {
    }

    @Override
    public void destroy() {
        // The order matters: statistics polling is stopped, then listeners are cleared and the
        // pusher destroyed, so no callback reaches this object during teardown. Only then is the
        // reference dropped and the view detached.
        if (dataStatisticsManager != null) {
            dataStatisticsManager.stop();
            dataStatisticsManager = null;
        }
        unRegisterListener();
        setAlivcLivePusherNull();
        detachDisplayShow();
    }

    @Override
    public void onNetWorkChange(Object event) {
    }

    /**
     * preview
     *
     * @throws BaseError
     */
    void preview() throws BaseError {

        // Runs from surfaceCreated once a drawing surface exists; both checks throw so that
        // callback can log and skip instead of handing a missing pusher or display to the SDK.
        if (getAlivcLivePusher() == null) {
            throw new VideoLiveError("preview();getAlivcLivePusher is null");
        }

        if (videoLiveDisplay == null) {
            throw new VideoLiveError("preview();videoLiveDisplay is null");
        }

        // The cast requires VideoLiveDisplayImp to return a SurfaceView, into which the pusher
        // renders the camera preview.
        SurfaceView view = (SurfaceView) ((VideoLiveDisplayImp) videoLiveDisplay).getDisplayView();
        getAlivcLivePusher().startPreview(view);

    }

    @Override
    public void stopPreview() {
        // The pusher is used without a null check, so this requires init to have run and destroy
        // not yet to have run.
        getAlivcLivePusher().stopPreview();
    }

    @Override
    public void startPush(Context mContext) throws BaseError {

        // Validation comes first, so an invalid config fails before any SDK state changes.
        if (!pushConfig.isValid()) {
            throw new VideoLiveError("startPush():直播配置无效!!!");
        }

        if (getAlivcLivePusher() == null) {
            throw new VideoLiveError("startPush();getAlivcLivePusher is null");
        }

        // The debug flag is optional; when it is absent, the log level and debug view are left
        // untouched. The value is cast to Boolean, so a non-Boolean value throws
        // ClassCastException and a null value throws NullPointerException on unboxing.
        if (pushConfig.containsKey("KEY_IS_DEBUG")) {
            boolean isDebug = (Boolean) pushConfig.get("KEY_IS_DEBUG");


            if (isDebug) {
                // Debug mode shows the SDK's overlay and logs at every level; otherwise only
                // errors are logged.
                AlivcLivePusher.showDebugView(context);
                getAlivcLivePusher().setLogLevel(AlivcLivePushLogLevel.AlivcLivePushLogLevelAll);
            } else {
                getAlivcLivePusher().setLogLevel(AlivcLivePushLogLevel.AlivcLivePushLogLevelError);
            }

        }

        // 设置开启自动对焦
        getAlivcLivePusher().setAutoFocus(true);
        // 关闭前置窗口预览左右反转
        getAlivcLivePusher().setPreviewMirror(false);
        // 关闭前置摄像头推流画面左右反转
        getAlivcLivePusher().setPushMirror(false);

        getAlivcLivePusher().startPush(pushConfig.getPushURL());

        // Statistics polling begins only after the push call returns, and start is called on every
        // startPush because stopPush only stops the kept manager.
        if (dataStatisticsManager == null) {
            dataStatisticsManager = new DataStatisticsManager(getAlivcLivePusher(), this);
        }
        dataStatisticsManager.start();
    }

    @Override
    public void stopPush() throws BaseError {
        Logger.w(TAG, "stopPush()");

        if (getAlivcLivePusher() == null) {
            throw new VideoLiveError("stopPush();getAlivcLivePusher is null");
        }

        // SDK exceptions while stopping are logged, not thrown, so the only way stopPush fails for
        // a caller is a missing pusher.
        try {
            // The isPushing guard skips the SDK stop when nothing is streaming, for example after
            // pausePush has already stopped it.
            if (getAlivcLivePusher().isPushing()) {
                getAlivcLivePusher().stopPush();
            }

            // Stopped but not nulled, so startPush restarts this same manager.
            if (dataStatisticsManager != null) {
                dataStatisticsManager.stop();
            }

        } catch (Exception e) {
            Logger.e(TAG, "stopPush();e=" + e);
        }


    }

    @Override
    public void pausePush()throws BaseError  {
        Logger.w(TAG, "pausePush()");

        if (getAlivcLivePusher() == null) {
            throw new VideoLiveError("pausePush();getAlivcLivePusher is null");
        }

        // Pausing is a full stop of the stream, and resumePush starts a new push to the same URL;
        // statistics polling keeps running between the two.
        if (getAlivcLivePusher().isPushing()) {
            getAlivcLivePusher().stopPush();
        }
    }

    @Override
    public void resumePush()throws BaseError  {
        Logger.w(TAG, "resumePush()");

        if (getAlivcLivePusher() == null) {
            throw new VideoLiveError("resumePush();getAlivcLivePusher is null");
        }

        // There is no isPushing check here, so startPush is called whatever the current push state
        // is.
        getAlivcLivePusher().startPush(pushConfig.getPushURL());
    }

    @Override
    public void showWaterMask() {
    }

    @Override
    public void hideWaterMask() {
    }

    @Override
    public void switchCamera() {
        Logger.w(TAG, "switchCamera()");

        // Unlike the other push controls, a missing pusher is logged and ignored rather than
        // thrown, since this method declares no BaseError.
        if (getAlivcLivePusher() == null) {
            Logger.w(TAG, "switchCamera();getAlivcLivePusher is null");
            return;
        }
        getAlivcLivePusher().switchCamera();
    }

    @Override
    public VideoLiveDisplay getVideoLiveDisplay() {
        return videoLiveDisplay;
    }

    @Override
    public void startPreview() throws BaseError {
        Logger.w(TAG, "startPreview()");
        // Only attaches the view; the preview itself begins later in surfaceCreated. The container
        // must be non-null whenever the display view exists, because addView is called on it.
        attachDisplayShow(pushConfig.getContainer());
    }


    @Override
    public void surfaceCreated(Surface mSurface, SurfaceHolder mSurfaceHolder) {
        Logger.w(TAG, "surfaceCreated()");

        // 在Surface创建后启动预览
        try {
            // Exceptions are caught because this runs inside a surface callback, where no caller
            // can receive a BaseError.
            preview();
        } catch (Exception error) {
            Logger.e(TAG, "surfaceCreated();error=" + error);
        }
    }

    @Override
    public void surfaceChanged(Surface mSurface, SurfaceHolder mSurfaceHolder, int format, int width, int height) {
        Logger.w(TAG, "surfaceChanged()");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder mSurfaceHolder) {
        Logger.w(TAG, "surfaceDestroyed()");
        // 停止预览
        if (getAlivcLivePusher() != null) {
            try {
                getAlivcLivePusher().stopPreview();
            } catch (Exception e) {
                Logger.e(TAG, "surfaceDestroyed();e=" + e);
            }
        }
    }


    // 1 上行网速
    @Override
    public void onSpeed(float speed) {
        // DataStatisticsManager reading, passed unchanged to each statistics listener; only speed
        // and video cache frames are forwarded, while the audio cache and buffer count callbacks
        // below do nothing.
        if (mStatisticsListeners != null) {
            for (IStatisticsListener l : mStatisticsListeners) {
                l.onSpeed(speed);
            }
        }
    }

    // 2 本地视频缓冲区剩余数据帧数
    @Override
    public void onVideoCacheFrame(int videoFrameCount) {
        if (mStatisticsListeners != null) {
            for (IStatisticsListener l : mStatisticsListeners) {
                l.onVideoCacheFrame(videoFrameCount);
            }
        }
    }

    // 3 本地音频缓冲区剩余数据帧数
    @Override
    public void onVoiceCacheFrame(int voiceFrameCount) {
    }

    // 4 发送的视频总帧数和总音频帧数
    @Override
    public void onBufferCount(int videoCount, int voiceCount) {
    }


    /**
     * 系统错误回调
     *
     * @param alivcLivePusher
     * @param alivcLivePushError
     */
    @Override
    public void onSystemError(AlivcLivePusher alivcLivePusher, AlivcLivePushError alivcLivePushError) {
        // The error must be non-null, since toString is called before any check.
        Logger.w(TAG, "onSystemError();" + alivcLivePushError.toString());

        if (mErrorListeners != null) {
            VideoLiveError pushError;

            // Only the invalid-parameter error gets its own code, -22; every other system error is
            // reported with code 0.
            switch (alivcLivePushError) {
                //无效参数
                case ALIVC_COMMON_INVALID_PARAM: {
                    pushError = new VideoLiveError(-22, "未知错误");
                    break;
                }
                default: {
                    pushError = new VideoLiveError(0, "未知错误");
                    break;
                }
            }

            // The same VideoLiveError instance is delivered to each error listener in turn.
            for (OnLivePushErrorListener l : mErrorListeners) {
                l.onError(pushError);
            }
        }


    }

    @Override
    public void onSDKError(AlivcLivePusher alivcLivePusher, AlivcLivePushError alivcLivePushError) {
        Logger.w(TAG, "onSDKError();" + alivcLivePushError.toString());


        if (mErrorListeners != null) {
            VideoLiveError pushError;

            // Camera and microphone open failures keep the SDK enum name as the message with fixed
            // codes; any other SDK error falls back to code 0.
            switch (alivcLivePushError) {
                //摄像头打开失败
                case ALIVC_PUSHER_ERROR_SDK_CAPTURE_CAMERA_OPEN_FAILED: {
                    pushError = new VideoLiveError(268455939, alivcLivePushError.name());
                    break;
                }
                //声音采集设备打开失败
                case ALIVC_PUSHER_ERROR_SDK_CAPTURE_MIC_OPEN_FAILED: {
                    pushError = new VideoLiveError(268455940, alivcLivePushError.name());
                    break;
                }
                default: {
                    pushError = new VideoLiveError(0, "未知错误");
                    break;
                }
            }

            for (OnLivePushErrorListener l : mErrorListeners) {
                l.onError(pushError);
            }
        }
    }

    /**
     * 直播网络监听
     *
     * @param alivcLivePusher
     */
    @Override
    public void onNetworkPoor(AlivcLivePusher alivcLivePusher) {
        Logger.w(TAG, "onNetworkPoor()");

        // Network events become onStateChange calls that carry only a numeric code and two nulls,
        // so listeners must tell events apart by the code alone.
        if (mInfoListeners != null) {
            for (OnLivePushInfoListener listener : mInfoListeners) {
                listener.onStateChange(11, null, null);
            }
        }
    }

    @Override
    public void onNetworkRecovery(AlivcLivePusher alivcLivePusher) {
        Logger.w(TAG, "onNetworkRecovery()");

        if (mInfoListeners != null) {
            for (OnLivePushInfoListener listener : mInfoListeners) {
                listener.onStateChange(13, null, null);
            }
        }
    }

    @Override
    public void onReconnectStart(AlivcLivePusher alivcLivePusher) {
        Logger.w(TAG, "onReconnectStart()");

        if (mInfoListeners != null) {
            for (OnLivePushInfoListener listener : mInfoListeners) {
                // Sends code 13, the same code onNetworkRecovery sends, so listeners cannot
                // distinguish a reconnect start from a recovery.
                listener.onStateChange(13, null, null);
            }
        }
    }

    @Override
    public void onConnectionLost(AlivcLivePusher alivcLivePusher) {
        Logger.w(TAG, "onConnectionLost()");

        if (mInfoListeners != null) {
            for (OnLivePushInfoListener listener : mInfoListeners) {
                // Connection loss is code 16; a failed reconnect sends 15 and a successful one 14.
                listener.onStateChange(16, null, null);
            }
        }
    }

    @Override
    public void onReconnectFail(AlivcLivePusher alivcLivePusher) {
        Logger.w(TAG, "onReconnectFail()");
        if (mInfoListeners != null) {
            for (OnLivePushInfoListener listener : mInfoListeners) {
                listener.onStateChange(15, null, null);
            }
        }
    }

    @Override
    public void onReconnectSucceed(AlivcLivePusher alivcLivePusher) {
        Logger.w(TAG, "onReconnectSucceed()");
        if (mInfoListeners != null) {
            for (OnLivePushInfoListener listener : mInfoListeners) {
                listener.onStateChange(14, null, null);
            }
        }
    }

    @Override
    public void onSendDataTimeout(AlivcLivePusher alivcLivePusher) {
        Logger.w(TAG, "onSendDataTimeout()");
        if (mErrorListeners != null) {
            // Send timeouts are reported as an error with code -110 rather than as a state change;
            // connect failures below use -111, and both carry the message onSDKError.
            VideoLiveError pushError = new VideoLiveError(-110, "onSDKError");
            for (OnLivePushErrorListener l : mErrorListeners) {
                l.onError(pushError);
            }
        }
    }

    @Override
    public void onConnectFail(AlivcLivePusher alivcLivePusher) {
        Logger.w(TAG, "onConnectFail()");
        if (mErrorListeners != null) {
            VideoLiveError pushError = new VideoLiveError(-111, "onSDKError");
            for (OnLivePushErrorListener l : mErrorListeners) {
                l.onError(pushError);
            }
        }
    }

    @Override
    public String onPushURLAuthenticationOverdue(AlivcLivePusher alivcLivePusher) {
        // No replacement URL is supplied, so an expired push URL is only logged here.
        Logger.w(TAG, "onPushURLAuthenticationOverdue()");
        return null;
    }

    @Override
    public void onSendMessage(AlivcLivePusher alivcLivePusher) {
        Logger.w(TAG, "onSendMessage()");
    }

    /**
     * 丢包回调
     *
     * @param alivcLivePusher 直播推流对象
     */
    @Override
    public void onPacketsLost(AlivcLivePusher alivcLivePusher) {
        Logger.w(TAG, "onPacketsLost()");
    }

    /**
     * 推流预览开始回调
     *
     * @param alivcLivePusher 直播推流对象
     */
    @Override
    public void onPreviewStarted(AlivcLivePusher alivcLivePusher) {
        Logger.w(TAG, "onPreviewStarted()");

        if (mInfoListeners != null) {
            for (OnLivePushInfoListener listener : mInfoListeners) {
                // Preview start and stop are sent as codes 31 and 32; push start and stop below
                // use 23 and 25.
                listener.onStateChange(31, null, null);
            }
        }
    }

    /**
     * 推流预览停止回调
     *
     * @param alivcLivePusher 直播推流对象
     */
    @Override
    public void onPreviewStoped(AlivcLivePusher alivcLivePusher) {
        Logger.w(TAG, "onPreviewStoped()");

        if (mInfoListeners != null) {
            for (OnLivePushInfoListener listener : mInfoListeners) {
                listener.onStateChange(32, null, null);
            }
        }
    }

    /**
     * 推流开始回调
     *
     * @param alivcLivePusher 直播推流对象
     */
    @Override
    public void onPushStarted(AlivcLivePusher alivcLivePusher) {
        Logger.w(TAG, "onPushStarted()");
        if (mInfoListeners != null) {
            for (OnLivePushInfoListener listener : mInfoListeners) {
                // Push start and stop are the only push lifecycle events forwarded; pause, resume,
                // restart, first-frame and packet-loss callbacks are only logged.
                listener.onStateChange(23, null, null);
            }
        }
    }

    /**
     * 首帧音视频推送回调
     *
     * @param alivcLivePusher 直播推流对象
     */
    @Override
    public void onFirstAVFramePushed(AlivcLivePusher alivcLivePusher) {
        Logger.w(TAG, "onFirstAVFramePushed()");
    }

    /**
     * 推流暂停回调
     *
     * @param alivcLivePusher 直播推流对象
     */
    @Override
    public void onPushPauesed(AlivcLivePusher alivcLivePusher) {
        Logger.w(TAG, "onPushPauesed()");

    }

    /**
     * 推流恢复回调
     *
     * @param alivcLivePusher 直播推流对象
     */
    @Override
    public void onPushResumed(AlivcLivePusher alivcLivePusher) {
        Logger.w(TAG, "onPushResumed()");

    }

    /**
     * 推流停止回调
     *
     * @param alivcLivePusher 直播推流对象
     */
    @Override
    public void onPushStoped(AlivcLivePusher alivcLivePusher) {
        Logger.w(TAG, "onPushStoped()");
        if (mInfoListeners != null) {
            for (OnLivePushInfoListener listener : mInfoListeners) {
                listener.onStateChange(25, null, null);
            }
        }
    }

    /**
     * 推流重新开始回调
     *
     * @param alivcLivePusher 直播推流对象
     */
    @Override
    public void onPushRestarted(AlivcLivePusher alivcLivePusher) {
        Logger.w(TAG, "onPushRestarted()");
    }

    /**
     * 首帧预览回调
     *
     * @param alivcLivePusher 直播推流对象
     */
    @Override
    public void onFirstFramePreviewed(AlivcLivePusher alivcLivePusher) {
        Logger.w(TAG, "onFirstFramePreviewed()");

    }

    /**
     * 丢帧通知
     *
     * @param alivcLivePusher 直播推流对象
     */
    @Override
    public void onDropFrame(AlivcLivePusher alivcLivePusher, int countBefore, int countAfter) {
        // The before and after counts are only logged; no listener hears about dropped frames or
        // the bitrate and frame-rate adjustments below.
        Logger.w(TAG, "onDropFrame(); i:" + countBefore + ",i1:" + countAfter);
    }

    /**
     * 调整码率回调
     *
     * @param alivcLivePusher 直播推流对象
     */
    @Override
    public void onAdjustBitRate(AlivcLivePusher alivcLivePusher, int currentBitRate, int targetBitRate) {
        Logger.w(TAG, "onAdjustBitRate(); i=" + currentBitRate + ", i1=" + targetBitRate);
    }

    @Override
    public void onAdjustFps(AlivcLivePusher alivcLivePusher, int currentFps, int targetFps) {
        Logger.w(TAG, "onAdjustFps(); i=" + currentFps + ", i1=" + targetFps);
    }


}
