/*
 * Base class for the player's plugins. It keeps the view the framework binds, and answers size and
 * position questions from that view and from the VideoPlayer. Its callbacks are empty:
 * VideoPlayer.dispatch calls them, and subclasses override the ones they need.
 */
package com.nd.hy.android.video;

import android.view.View;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.core.model.Video;
import com.nd.hy.android.video.engine.model.VideoState;

import java.util.List;

/**
 * A plugin of the video player: told of the videos to play and of playback.
 */
public abstract class VideoPlugin extends Plugin {

    private View mView;

    public VideoPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    public VideoPlayer getVideoPlayer() {
        // The object in the plugin context must be a VideoPlayer, or this cast throws.
        return (VideoPlayer) getPluginContext().get();
    }

    @Override
    public void onBindView(View view) {
        mView = view;
    }

    public View getView() {
        return mView;
    }

    public View findViewById(int id) {
        // Null until onBindView has run.
        return mView == null ? null : mView.findViewById(id);
    }

    @Override
    public int getAppWidth() {
        return getVideoPlayer().getWidth();
    }

    @Override
    public int getAppHeight() {
        return getVideoPlayer().getHeight();
    }

    @Override
    public int[] getLocationOnScreen() {
        // Stays {0, 0} while no view is bound.
        int[] location = new int[2];
        if (mView != null) {
            mView.getLocationOnScreen(location);
        }
        return location;
    }

    /** Playback time in milliseconds. */
    public long getTime() {
        // Zero while the player has no engine.
        return getVideoPlayer().getTime();
    }

    /** The video's length in milliseconds. */
    public long getLength() {
        return getVideoPlayer().getLength();
    }

    /** The player was given the addresses of its video. */
    public void onContentLoadingComplete(List<Video> videoList) {
    }

    public void onContentLoadingFailed(Exception e) {
    }

    public void onVideoPlayStart() {
    }

    public void onVideoPositionChanged() {
    }

    public void onVideoLoading(float percent) {
    }

    public void onVideoLoadingRate(float rate) {
    }

    public void onVideoPause() {
    }

    public void onVideoFinish(VideoState finishState) {
    }
}
