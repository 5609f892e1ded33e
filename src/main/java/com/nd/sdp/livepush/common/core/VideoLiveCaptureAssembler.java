/*
 * Base for capture assemblers. It keeps the context, the push configuration of type C and three
 * listener lists, and leaves every capture step to a subclass. LivePushActivity shows one order of
 * use: add listeners, init, startPreview, then startPush and stopPush as the user asks,
 * switchCamera at any time, and destroy at the end.
 */
package com.nd.sdp.livepush.common.core;

import android.content.Context;

import com.nd.sdp.livepush.common.core.event.IStatisticsListener;
import com.nd.sdp.livepush.common.core.event.OnLivePushErrorListener;
import com.nd.sdp.livepush.common.core.event.OnLivePushInfoListener;
import com.nd.sdp.livepush.common.core.view.VideoLiveDisplay;
import com.nd.sdp.livepush.common.execption.BaseError;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Puts together the capture (camera and microphone), its display and the pusher of a live
 * stream, configured by C; tells its listeners how pushing goes.
 */
public abstract class VideoLiveCaptureAssembler<C> {

    protected final Context context;
    protected final C pushConfig;
    /**
     * Not set here; subclasses assign it.
     */
    protected VideoLiveDisplay videoLiveDisplay;
    /**
     * Copy-on-write, so listeners can be added while a subclass is going through the lists.
     */
    protected final List<IStatisticsListener> mStatisticsListeners = new CopyOnWriteArrayList<IStatisticsListener>();
    protected final List<OnLivePushErrorListener> mErrorListeners = new CopyOnWriteArrayList<OnLivePushErrorListener>();
    protected final List<OnLivePushInfoListener> mInfoListeners = new CopyOnWriteArrayList<OnLivePushInfoListener>();

    public VideoLiveCaptureAssembler(Context context, C pushConfig) {
        this.context = context;
        this.pushConfig = pushConfig;
    }

    public void addStatisticsListener(IStatisticsListener listener) {
        mStatisticsListeners.add(listener);
    }

    public void addErrorListener(OnLivePushErrorListener listener) {
        mErrorListeners.add(listener);
    }

    public void addInfoListener(OnLivePushInfoListener listener) {
        mInfoListeners.add(listener);
    }

    public abstract void preInit(Context context);

    public abstract void init(Context context);

    public abstract void reset();

    public abstract void destroy();

    public abstract void onNetWorkChange(Object event);

    /**
     * startPreview and the push steps may throw BaseError; the push page shows such an error
     * through its onError.
     */
    public abstract void startPreview() throws BaseError;

    public abstract void stopPreview();

    public abstract void startPush(Context context) throws BaseError;

    public abstract void stopPush() throws BaseError;

    public abstract void pausePush() throws BaseError;

    public abstract void resumePush() throws BaseError;

    public abstract void showWaterMask();

    public abstract void hideWaterMask();

    public abstract void switchCamera();

    public abstract VideoLiveDisplay getVideoLiveDisplay();
}
