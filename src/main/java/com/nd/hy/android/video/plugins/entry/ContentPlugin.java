/*
 * Plugin for the video player's content area. On creation it finds the parent container and the
 * video view and hands both to the player's engine for binding. It also keeps an audio background
 * image view. When playback starts, it reads the engine's track state off the main thread. Back on
 * the main thread, it replaces the video view with that image when the state is null or zero.
 */
package com.nd.hy.android.video.plugins.entry;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.R;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.core.listener.OnFullScreenListener;
import com.nd.hy.android.video.engine.widget.VideoView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 视频播放器内容容器
 */
public class ContentPlugin extends VideoPlugin implements OnFullScreenListener {

    private VideoView        mVideoView;
    private SimpleDraweeView mSimpleDraweeView;
    private ViewGroup        mParentView;

    public ContentPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() { // 该方法用于初始化，有视图时创建相关视图（一般使用findViewById()方法），以及做其他初始化工作
        super.onCreated();
        mParentView = (ViewGroup) findViewById(R.id.fr_parent_view);
        mVideoView = (VideoView) findViewById(R.id.vv_video);
        // Binding is skipped when there is no player or engine, so the views then stay unbound.
        if (getVideoPlayer() != null) {
            if (getVideoPlayer().getVideoEngine() != null) {
                getVideoPlayer().getVideoEngine().onBindView(mVideoView, mParentView);
            }
        }
        mSimpleDraweeView = (SimpleDraweeView)findViewById(R.id.sdv_audio_background);

    }

    @Override
    public void onBeforeFullScreen(boolean b) {

    }

    @Override
    public void onModeChanged(Mode mode) {
        super.onModeChanged(mode);
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
        // The just(null) item only triggers the chain. A state of 0 maps to false and shows the
        // background, while 2 maps to true. Errors raised inside the chain reach the subscriber's
        // error callback, not this catch.
        try {
            // 在 IO 线程读取音轨状态，主线程中在没有视频轨时显示默认背景
            Observable.just(null)
                    .map(this::trackStateOf)
                    .subscribeOn(Schedulers.io())
                    .map(trackState -> trackState != null && trackState != 0)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onContainVideoChecked, throwable -> throwable.printStackTrace());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The argument is ignored. A missing player or engine throws here, and that error goes to the
     * error callback.
     */
    final Integer trackStateOf(Object o) {
        return getVideoPlayer().getVideoEngine().getTrackState();
    }


    final void onContainVideoChecked(Boolean containVideo) {
        // A true value leaves both views' visibility unchanged.
        if (!containVideo) {
            showDefaultBackground();
        }
    }

    private void showDefaultBackground() {
        mSimpleDraweeView.setVisibility(View.VISIBLE);
        // GONE removes the video view from layout so the background can fill its space.
        mVideoView.setVisibility(View.GONE);
    }
}
