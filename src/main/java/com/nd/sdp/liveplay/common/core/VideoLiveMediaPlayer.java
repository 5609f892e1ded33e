/*
 * Wraps one MediaPlayer for a play path. The player is created on play and released on stop, error
 * or destroy, and it draws on a SurfaceView that attach puts into a container. The surface
 * callbacks hand the holder to the player whenever both exist, so play and surface creation may
 * come in either order. MediaPlayer callbacks set the prepared flag and become state or error
 * events for the listeners. A connectivity receiver, registered on the first attach, sends each
 * network change to the network listeners until destroy.
 */
package com.nd.sdp.liveplay.common.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.nd.sdp.liveplay.common.core.config.VideoLivePlayConfiguration;
import com.nd.sdp.liveplay.common.event.VideoLiveErrorListener;
import com.nd.sdp.liveplay.common.event.VideoLiveNetworkListener;
import com.nd.sdp.liveplay.common.event.VideoLiveStateListener;
import com.nd.sdp.liveplay.common.exception.BaseVideoLiveError;
import com.nd.sdp.liveplay.common.network.NetworkChecker;
import com.nd.sdp.liveplay.common.network.event.ConnectivityChanged;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One player of the kit: plays its configuration's play path with the platform's media player
 * on a surface in the screen's container, and tells its listeners how it goes and of network
 * changes.
 */
public class VideoLiveMediaPlayer implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener {

    private final Context mContext;
    private final VideoLivePlayConfiguration mConfig;
    private final NetworkChecker mNetworkChecker;
    /**
     * Bound to the main looper, so a posted error report runs on the main thread whichever thread
     * called play.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write lists, so a listener may add or remove listeners while being told without
     * breaking the loop.
     */
    private final List<VideoLiveErrorListener> mErrorListeners = new CopyOnWriteArrayList<VideoLiveErrorListener>();
    private final List<VideoLiveStateListener> mStateListeners = new CopyOnWriteArrayList<VideoLiveStateListener>();
    private final List<VideoLiveNetworkListener> mNetworkListeners = new CopyOnWriteArrayList<VideoLiveNetworkListener>();
    private SurfaceView mSurface;
    /**
     * Holder of the live surface, set in surfaceCreated and cleared in surfaceDestroyed; null
     * before the surface exists.
     */
    private SurfaceHolder mHolder;
    private MediaPlayer mPlayer;
    private BroadcastReceiver mNetworkReceiver;
    /**
     * True from onPrepared until release, and cleared together with the player.
     */
    private boolean mPrepared;

    public VideoLiveMediaPlayer(Context context, VideoLivePlayConfiguration config) {
        // The application context is kept because the network receiver is registered on it and
        // outlives any one screen.
        mContext = context.getApplicationContext();
        mConfig = config;
        mNetworkChecker = new NetworkChecker(mContext);
    }

    /** Shows the player in the container, and follows the network from then on. */
    public void attach(ViewGroup container) {
        // A surface from an earlier attach is taken out of its old parent first, so the player
        // draws in one container only.
        if (mSurface != null && mSurface.getParent() instanceof ViewGroup) {
            ((ViewGroup) mSurface.getParent()).removeView(mSurface);
        }
        // A fresh SurfaceView each time; when it is created its holder calls back here, which
        // gives the player its display.
        mSurface = new SurfaceView(container.getContext());
        mSurface.getHolder().addCallback(this);
        container.addView(mSurface, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Registered once per player; later attaches reuse it until destroy unregisters it.
        if (mNetworkReceiver == null) {
            mNetworkReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The status is read again from NetworkChecker rather than from the intent,
                    // and sent as state 1 with no account.
                    ConnectivityChanged changed = new ConnectivityChanged(mNetworkChecker.getStatus());
                    for (VideoLiveNetworkListener listener : mNetworkListeners) {
                        listener.onNetworkChange(1, changed, null);
                    }
                }
            };
            mContext.registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public void changePlayPath(String playPath) {
        mConfig.setPlayPath(playPath);
    }

    /** Starts playing (from the play path, when stopped). */
    public void play() {
        // With a media player already there, it is started only if prepared, for example after a
        // pause. Otherwise it is still preparing and onPrepared will start it.
        if (mPlayer != null) {
            if (mPrepared) {
                mPlayer.start();
            }
            return;
        }
        // Listeners hear loading before the new player is built and prepared asynchronously;
        // onPrepared or onError follows.
        for (VideoLiveStateListener listener : mStateListeners) {
            listener.onLiveLoading(this);
        }
        mPlayer = new MediaPlayer();
        mPlayer.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build());
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnErrorListener(this);
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnInfoListener(this);
        // With no surface yet, the display is set later in surfaceCreated.
        if (mHolder != null) {
            mPlayer.setDisplay(mHolder);
        }
        try {
            mPlayer.setDataSource(mConfig.getPlayPath());
            mPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            // The half-made player is released first, so the next play tries again from scratch.
            release();
            final BaseVideoLiveError error = new BaseVideoLiveError("cannot play " + mConfig.getPlayPath() + ": " + e.getMessage());
            // told like the player's own errors, after the caller has set up its listeners
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (VideoLiveErrorListener listener : mErrorListeners) {
                        listener.onError(error, VideoLiveMediaPlayer.this);
                    }
                }
            });
        }
    }

    /** Stops playing; the next play starts again from the play path. */
    public void stop() {
        if (mPlayer != null) {
            // Listeners hear stop only when a player was there, so stopping twice tells them once.
            release();
            for (VideoLiveStateListener listener : mStateListeners) {
                listener.onLiveStopPlay(this);
            }
        }
    }

    private void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
            mPrepared = false;
        }
    }

    /** Lets go of the player, its surface and the network. */
    public void destroy() {
        // After destroy the object can be attached again, which registers a new receiver.
        release();
        if (mNetworkReceiver != null) {
            mContext.unregisterReceiver(mNetworkReceiver);
            mNetworkReceiver = null;
        }
        if (mSurface != null && mSurface.getParent() instanceof ViewGroup) {
            ((ViewGroup) mSurface.getParent()).removeView(mSurface);
        }
    }

    public void addVideoLiveErrorListener(VideoLiveErrorListener listener) {
        mErrorListeners.add(listener);
    }

    public void removeVideoLiveErrorListener(VideoLiveErrorListener listener) {
        mErrorListeners.remove(listener);
    }

    public void addVideoLiveStateListener(VideoLiveStateListener listener) {
        mStateListeners.add(listener);
    }

    public void removeVideoLiveStateListener(VideoLiveStateListener listener) {
        mStateListeners.remove(listener);
    }

    public void addVideoLiveNetworkListener(VideoLiveNetworkListener listener) {
        mNetworkListeners.add(listener);
    }

    public void removeVideoLiveNetworkListener(VideoLiveNetworkListener listener) {
        mNetworkListeners.remove(listener);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHolder = holder;
        if (mPlayer != null) {
            mPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The player keeps running without a picture until surfaceCreated gives it a new holder.
        mHolder = null;
        if (mPlayer != null) {
            mPlayer.setDisplay(null);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mPrepared = true;
        mp.start();
        for (VideoLiveStateListener listener : mStateListeners) {
            listener.onLiveStartPlay(this);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // The player is released, so the next play builds a new one. Returning true marks the
        // error handled, so the platform does not go on to call onCompletion.
        release();
        for (VideoLiveErrorListener listener : mErrorListeners) {
            listener.onError(new BaseVideoLiveError("player error " + what + "/" + extra), this);
        }
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        for (VideoLiveStateListener listener : mStateListeners) {
            listener.onLiveCompleted(this);
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        for (VideoLiveStateListener listener : mStateListeners) {
            // Only the start of buffering becomes loading. Every other info code, such as the end
            // of buffering, goes out raw, with its extra as text.
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                listener.onLiveLoading(this);
            } else {
                listener.onLiveStateChange(this, what, String.valueOf(extra));
            }
        }
        return false;
    }
}
