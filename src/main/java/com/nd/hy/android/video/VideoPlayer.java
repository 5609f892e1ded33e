/*
 * Ties the plugin framework to the MediaPlayer engine. start registers with NotificationService,
 * builds the engine and starts the plugins. open then hands the address list to every VideoPlugin,
 * and waits if the plugins have not started yet. The checks report back through
 * NotificationService, which calls play with the first good address. Engine states come back
 * through onStateChanged, and dispatch passes them to the plugins. On an error the player walks
 * mVideoList to the next address before it reports a finish. stop undoes start, after which the
 * engine getters return zero or false.
 */
package com.nd.hy.android.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.nd.hy.android.plugin.frame.IPluginApplication;
import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginManager;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.video.core.NotificationService;
import com.nd.hy.android.video.core.listener.OnFullScreenListener;
import com.nd.hy.android.video.core.model.Video;
import com.nd.hy.android.video.engine.model.PlayErrorType;
import com.nd.hy.android.video.engine.model.ScaleType;
import com.nd.hy.android.video.engine.model.VideoState;
import com.nd.hy.android.video.engine.mp.MPEngine;
import com.nd.hy.android.video.strategy.PlayErrorHandler;
import com.nd.hy.android.video.tools.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频播放器: its plugins (from the configuration in the assets) check the video's addresses and
 * show it; the MediaPlayer engine plays the first good one, and the next one when that fails.
 */
public class VideoPlayer extends IPluginApplication implements MPEngine.Listener {

    /** What the player's host lends it. */
    public abstract static class Delegate {
        public abstract Context getContext();

        public abstract FragmentManager getFragmentManager();

        public abstract void setFullScreen(boolean fullScreen);

        public abstract boolean isFullScreen();

        public abstract void finish();
    }

    /**
     * One plugin callback, so that dispatch can run it over a copy of the plugin list.
     */
    private interface Call {
        void on(VideoPlugin plugin);
    }

    private final Delegate mDelegate;
    private final int mContainerId;
    private final ScaleType mScaleType;
    private final PluginApplication<VideoPlayer> mApplication;
    /**
     * This class only empties it, in open. getVideoList hands out the list itself, and playNext
     * walks it by index to find the address after the active one.
     */
    private final List<Video> mVideoList = new ArrayList<>();
    private final PlayErrorHandler mErrorHandler;
    private MPEngine mEngine;
    private Video mActiveVideo;
    /**
     * Addresses given to open before the plugins started; onApplicationStart replays them once. A
     * second early open replaces the first rather than adding to it.
     */
    private List<Video> mPending;
    private Bundle mArguments;

    public VideoPlayer(Delegate delegate, int containerId, String pluginPath, ScaleType scaleType) {
        mDelegate = delegate;
        mContainerId = containerId;
        mScaleType = scaleType;
        mApplication = new PluginApplication<>(this, pluginPath);
        mErrorHandler = new PlayErrorHandler(delegate.getContext());
    }

    public void start() {
        NotificationService.register(this);
        mEngine = new MPEngine(this, mScaleType);
        // The listener is set before mApplication.start, so the start callback, which replays a
        // pending open, is not missed.
        mApplication.setOnApplicationListener(new PluginApplication.OnApplicationListener<VideoPlayer>() {
            @Override
            public void onApplicationStart(VideoPlayer application) {
                if (mPending != null) {
                    open(mPending);
                }
            }

            @Override
            public void onApplicationStop(VideoPlayer application) {
            }
        });
        mApplication.start(mContainerId);
    }

    /** Gives the plugins the video's addresses; the checked ones play. */
    public void open(final List<Video> videos) {
        // Before the plugins are up there is nothing to check the addresses, so they are kept and
        // replayed from onApplicationStart.
        if (!mApplication.isStarted()) {
            mPending = videos;
            return;
        }
        mPending = null;
        // The previous video's checked list is dropped before the new check starts, so playNext
        // can't jump into old addresses.
        mVideoList.clear();
        dispatch(new Call() {
            @Override
            public void on(VideoPlugin plugin) {
                // Each plugin gets its own copy, so one plugin's changes to its list are not seen
                // by the others or by the caller.
                plugin.onContentLoadingComplete(new ArrayList<>(videos));
            }
        });
    }

    public void play(Video video) {
        // The active video is set before the engine opens, so the logs and playNext charge this
        // open's states and errors to it.
        mActiveVideo = video;
        LogUtil.bufferVideoStart(getContext(), video);
        mEngine.open(video.getVideoUrl());
    }

    public void onContentLoadingFailed(final Exception e) {
        dispatch(new Call() {
            @Override
            public void on(VideoPlugin plugin) {
                plugin.onContentLoadingFailed(e);
            }
        });
    }

    @Override
    public void onStateChanged(final VideoState state, int videoState, Object args) {
        // The detail codes are the engine's (see VideoState), and each one picks a plugin
        // callback; codes not listed here are ignored.
        switch (videoState) {
            case 16:
                LogUtil.bufferVideoEnd(getContext(), mActiveVideo);
                dispatch(new Call() {
                    @Override
                    public void on(VideoPlugin plugin) {
                        plugin.onVideoPlayStart();
                    }
                });
                break;
            case 17:
                dispatch(new Call() {
                    @Override
                    public void on(VideoPlugin plugin) {
                        plugin.onVideoLoading(0f);
                    }
                });
                break;
            case 20:
                dispatch(new Call() {
                    @Override
                    public void on(VideoPlugin plugin) {
                        plugin.onVideoPositionChanged();
                    }
                });
                break;
            case 33:
                dispatch(new Call() {
                    @Override
                    public void on(VideoPlugin plugin) {
                        plugin.onVideoPause();
                    }
                });
                break;
            case 50:
                // An error first tries the next address. Only when none is left does it fall
                // through to the completed case and tell the plugins the video finished, with the
                // state that was passed in.
                if (playNext(String.valueOf(args))) {
                    break;
                }
            case 48:
                dispatch(new Call() {
                    @Override
                    public void on(VideoPlugin plugin) {
                        plugin.onVideoFinish(state);
                    }
                });
                break;
            default:
                break;
        }
    }

    /** After an error ("what|extra"): plays the next checked address, if there is one. */
    private boolean playNext(String error) {
        // args has the form "what|extra", and only the part before the first '|' is parsed. The
        // text must contain '|' with a number before it, or substring or parseInt throws.
        int what = Integer.parseInt(error.substring(0, error.indexOf('|')));
        if (mActiveVideo == null) {
            return false;
        }
        // Unsupported or malformed media is reported as an unsupported video. Every other code is
        // reported as a network error, including the MEDIA_ERROR_UNKNOWN the engine sends for a
        // failed open.
        mErrorHandler.handleError(what == MediaPlayer.MEDIA_ERROR_UNSUPPORTED || what == MediaPlayer.MEDIA_ERROR_MALFORMED
                ? PlayErrorType.UNSUPPORTED_VIDEO : PlayErrorType.NETWORK_ERROR, mActiveVideo);
        // Video does not override equals, so indexOf finds this same instance. With three
        // addresses and index 0 active, next is 1 and it plays; with index 2 active, next is 3 and
        // nothing is left. An active video missing from the list gives -1 + 1 = 0, which the check
        // also rejects.
        int next = mVideoList.indexOf(mActiveVideo) + 1;
        if (next <= 0 || next >= mVideoList.size()) {
            return false;
        }
        play(mVideoList.get(next));
        return true;
    }

    private void dispatch(Call call) {
        // The list is copied so a plugin may add or remove plugins from its callback without
        // breaking the loop; plugins that are not VideoPlugins are skipped.
        for (Plugin plugin : new ArrayList<>(mApplication.getPluginManager().getPluginList())) {
            if (plugin instanceof VideoPlugin) {
                call.on((VideoPlugin) plugin);
            }
        }
    }

    public MPEngine getVideoEngine() {
        return mEngine;
    }

    /** The checked addresses, best first. */
    public List<Video> getVideoList() {
        return mVideoList;
    }

    /** 1: the qualities after the first good one are checked in the background. */
    public int getVideoUrlCheckType() {
        return 1;
    }

    public Video getActiveVideo() {
        return mActiveVideo;
    }

    public long getTime() {
        // Zero before start and after stop, when there is no engine.
        return mEngine == null ? 0 : mEngine.getVideoController().getTime();
    }

    public long getLength() {
        return mEngine == null ? 0 : mEngine.getVideoController().getLength();
    }

    public void pause() {
        mEngine.pause();
    }

    public boolean isPlaying() {
        return mEngine != null && mEngine.isPlaying();
    }

    public void setArguments(Bundle arguments) {
        mArguments = arguments;
    }

    public Bundle getArguments() {
        return mArguments;
    }

    public int getWidth() {
        return mApplication.getWidth();
    }

    public int getHeight() {
        return mApplication.getHeight();
    }

    public void stop() {
        // Unregistering first means check results delivered after this point find no player and
        // are dropped.
        NotificationService.unregister(this);
        if (mEngine != null) {
            mEngine.release();
            // Cleared so that getTime, getLength and isPlaying report zero and false afterwards.
            mEngine = null;
        }
        mApplication.stop();
    }

    @Override
    public String getAppId() {
        // Built from this instance's identity hash, so each player has its own key in
        // NotificationService's registry.
        return "video@" + System.identityHashCode(this);
    }

    @Override
    public Context getContext() {
        return mDelegate.getContext();
    }

    @Override
    public PluginManager getPluginManager() {
        return mApplication.getPluginManager();
    }

    @Override
    public FragmentManager getFragmentManager() {
        return mDelegate.getFragmentManager();
    }

    @Override
    public void setFullScreen(boolean fullScreen) {
        // Listening plugins hear of the change before the host applies it, and every plugin is
        // told of the new mode after.
        for (Plugin plugin : new ArrayList<>(getPluginManager().getPluginList())) {
            if (plugin instanceof OnFullScreenListener) {
                ((OnFullScreenListener) plugin).onBeforeFullScreen(fullScreen);
            }
        }
        mDelegate.setFullScreen(fullScreen);
        getPluginManager().notifyModeChanged(fullScreen ? Mode.FULL_SCREEN : Mode.NORMAL);
    }

    @Override
    public boolean isFullScreen() {
        return mDelegate.isFullScreen();
    }

    @Override
    public void finish() {
        mDelegate.finish();
    }
}
