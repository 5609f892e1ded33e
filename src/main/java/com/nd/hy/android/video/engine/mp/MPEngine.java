/*
 * Owns one SafeMediaPlayer at a time and drives it from idle through prepare and start to release.
 * Each step goes through MPEventHandler, which calls onStateChanged, and so the Listener, on the
 * main thread. open reuses the player when its state allows a reset; otherwise it swaps in a new
 * player, handler and controller. The bound surface is kept so that a new player can draw at once.
 * A failure to open becomes an error event in the same "what|extra" form as the player's own
 * errors.
 */
package com.nd.hy.android.video.engine.mp;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import com.nd.hy.android.video.engine.model.EngineType;
import com.nd.hy.android.video.engine.model.ScaleType;
import com.nd.hy.android.video.engine.model.VideoState;
import com.nd.hy.android.video.engine.widget.FitSizer;
import com.nd.hy.android.video.engine.widget.VideoView;

import java.io.IOException;

/**
 * 播放引擎 over Android's MediaPlayer: plays an address on the bound view and reports its states
 * (through {@link MPEventHandler}, on the main thread) to its listener.
 */
public class MPEngine {
    private static final String TAG = "MPEngine";

    public interface Listener {
        void onStateChanged(VideoState state, int videoState, Object args);
    }

    /**
     * Kept apart from the player's own state, so a stop mark survives the player being replaced.
     */
    private final MPState mOnStopMpState = new MPState();
    private final FitSizer mFitSizer;
    private final Listener mListener;
    private SafeMediaPlayer mMediaPlayer;
    private MPVideoController mVideoController;
    private MPEventHandler mEventHandler;
    /**
     * The latest surface, attached to every new player; null while no surface exists.
     */
    private SurfaceHolder mSurfaceHolder;

    /** Made on the main thread, whose looper delivers the states. */
    public MPEngine(Listener listener, ScaleType scaleType) {
        mListener = listener;
        mFitSizer = new FitSizer(scaleType);
        newPlayer();
    }

    /** A player goes from idle to its end once: each address gets a new one. */
    private void newPlayer() {
        // The player and handler are held in locals, so an old player's prepared callback still
        // talks to its own handler after open has replaced both fields.
        final SafeMediaPlayer player = new SafeMediaPlayer();
        mMediaPlayer = player;
        mVideoController = new MPVideoController(player);
        mEventHandler = new MPEventHandler(this);
        final MPEventHandler handler = mEventHandler;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Prepared is announced, then playback starts at once, then the start event
                // follows, so listeners see the two events in that order.
                handler.sendEvent(MPEventHandler.MP_PREPARED);
                player.start();
                handler.sendEvent(MPEventHandler.MP_PLAY_START);
            }
        });
        if (mSurfaceHolder != null) {
            player.setDisplay(mSurfaceHolder);
        }
    }

    public SafeMediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    public EngineType getEngineType() {
        return EngineType.ORIGINAL;
    }

    public MPVideoController getVideoController() {
        return mVideoController;
    }

    public FitSizer getFitSizer() {
        return mFitSizer;
    }

    /** MP_NEED_RESET while a stop is under way: errors then are not reported. */
    public MPState getOnStopMpState() {
        return mOnStopMpState;
    }

    /** Draws on the view, sized in its parent. */
    public void onBindView(VideoView videoView, ViewGroup parent) {
        mFitSizer.bind(videoView, parent);
        videoView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                mSurfaceHolder = holder;
                // Remembered so that a player made later by newPlayer gets the same surface.
                mMediaPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                mSurfaceHolder = null;
                // The player is detached when the surface goes away, and a new surface attaches it
                // again.
                mMediaPlayer.setDisplay(null);
            }
        });
    }

    /** Plays the address (a URL or a file path). */
    public void open(String uri) {
        // Clears a stop mark left by release, so this open's errors are reported again.
        mOnStopMpState.setCurrentState(MPState.MP_IDLE);
        try {
            // When the state doesn't allow a reset, the old player and its handler are released
            // and a fresh set is built, including a new controller.
            if (!mMediaPlayer.getMPState().enableReset()) {
                mEventHandler.release();
                mMediaPlayer.release();
                newPlayer();
            }
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(uri);
            // The prepare event is sent before prepareAsync, so it always comes before the
            // prepared event from the callback.
            mEventHandler.sendEvent(MPEventHandler.MP_PREPARE);
            mMediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "can't open " + uri, e);
            // An exception from setDataSource or prepareAsync becomes an ordinary "what|0" error
            // event. The listener then treats it like a player error and can move on to the next
            // address.
            mEventHandler.sendEvent(MPEventHandler.MP_ERROR, MediaPlayer.MEDIA_ERROR_UNKNOWN + "|0");
        }
    }

    public boolean isPlaying() {
        // Both the player's played flag and a started state are needed.
        return mMediaPlayer.isPlayed() && mMediaPlayer.getMPState().getCurrentState() == MPState.MP_STARTED;
    }

    public void pause() {
        // Pause is ignored in states where MediaPlayer forbids it, and the pause event is sent
        // only when a pause was issued.
        if (mMediaPlayer.getMPState().enablePause()) {
            mMediaPlayer.pause();
            mEventHandler.sendEvent(MPEventHandler.MP_PAUSE);
        }
    }

    public void seekTo(long time) {
        if (mMediaPlayer.getMPState().enableSeekTo()) {
            // MediaPlayer takes int milliseconds, so the time is narrowed; callers need to pass
            // times within int range.
            mMediaPlayer.seekTo((int) time);
        }
    }

    /** The number of video tracks, or null when the player can't tell. */
    public Integer getTrackState() {
        // A RuntimeException covers a player in a state that can't answer. LinkageError covers
        // platforms whose MediaPlayer has no getTrackInfo. A result of zero means the media has no
        // video track.
        try {
            int tracks = 0;
            for (MediaPlayer.TrackInfo info : mMediaPlayer.getTrackInfo()) {
                if (info.getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO) {
                    tracks++;
                }
            }
            return tracks;
        } catch (RuntimeException | LinkageError e) {
            Log.w(TAG, "track info unavailable", e);
            return null;
        }
    }

    /** Called by the event handler on the main thread. */
    void onStateChanged(VideoState state, int videoState, Object args) {
        mListener.onStateChanged(state, videoState, args);
    }

    public void release() {
        // The mark is set before anything is released, so errors raised during teardown are not
        // reported.
        mOnStopMpState.setCurrentState(MPState.MP_NEED_RESET);
        mEventHandler.release();
        // The player is released only when its state allows it.
        if (mMediaPlayer.getMPState().enableRelease()) {
            mMediaPlayer.release();
        }
    }
}
