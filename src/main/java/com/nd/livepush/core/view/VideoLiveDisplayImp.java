/*
 * Owns a SurfaceView and registers itself as its holder's callback, relaying each surface event to
 * every registered listener. The view is handed out through getDisplayView for the caller to
 * place.
 */
package com.nd.livepush.core.view;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.nd.sdp.livepush.common.core.view.VideoLiveDisplay;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The camera's picture while pushing: a surface, whose life its callbacks are told of.
 */
public class VideoLiveDisplayImp implements VideoLiveDisplay, SurfaceHolder.Callback {

    public interface IVideoLiveDisplayCallback {
        void surfaceCreated(android.view.Surface surface, SurfaceHolder holder);

        void surfaceChanged(android.view.Surface surface, SurfaceHolder holder, int format, int width, int height);

        void surfaceDestroyed(SurfaceHolder holder);
    }

    private final SurfaceView mView;
    /**
     * Copy-on-write, so a listener added while an event is being relayed causes no
     * ConcurrentModificationException and is only called from the next event on.
     */
    private final List<IVideoLiveDisplayCallback> mCallbacks = new CopyOnWriteArrayList<IVideoLiveDisplayCallback>();

    public VideoLiveDisplayImp(Context context) {
        mView = new SurfaceView(context);
        // Events are relayed as they happen and never replayed, so a listener added after the
        // surface exists gets no surfaceCreated.
        mView.getHolder().addCallback(this);
    }

    public void addVideoLiveDisplayCallback(IVideoLiveDisplayCallback callback) {
        mCallbacks.add(callback);
    }

    @Override
    public View getDisplayView() {
        return mView;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        for (IVideoLiveDisplayCallback callback : mCallbacks) {
            // Each listener gets the holder's Surface as well as the holder, for code that draws
            // to the Surface directly.
            callback.surfaceCreated(holder.getSurface(), holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        for (IVideoLiveDisplayCallback callback : mCallbacks) {
            callback.surfaceChanged(holder.getSurface(), holder, format, width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        for (IVideoLiveDisplayCallback callback : mCallbacks) {
            callback.surfaceDestroyed(holder);
        }
    }
}
