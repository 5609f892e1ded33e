/*
 * Course-player adapter that hosts the reader library inside the course player view. start() stops
 * any previous reader, hides the cover, builds the configuration and then the reader. open() wraps
 * the resource in a ResourceContentProvider and opens it at once if the reader is ready; otherwise
 * onApplicationStart opens it once the reader reports it has started. Stopping goes through
 * stopAndEncrypt so a PDF document is encoded again before the reader stops, and onApplicationStop
 * drops the reader reference.
 */
package com.nd.hy.android.platform.course.view.player.reader;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.nd.hy.android.platform.course.view.player.FileCryptHelper;
import com.nd.hy.android.platform.course.view.player.ICoursePlayerContainer;
import com.nd.hy.android.platform.course.view.player.base.AbsPlayer;
import com.nd.hy.android.platform.course.view.player.provider.ResourceProvider;
import com.nd.hy.android.platform.course.view.player.widget.CoursePlayer;
import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.reader.AppDelegate;
import com.nd.hy.android.reader.ContentProvider;
import com.nd.hy.android.reader.ReaderConfiguration;
import com.nd.hy.android.reader.ReaderPlayer;
import com.nd.hy.android.reader.core.model.Document;

/**
 * <p> 阅读播放器</p>
 */
public class SimpleReaderPlayer extends AbsPlayer implements PluginApplication.OnApplicationListener<ReaderPlayer> {

    /**
     * Null before start, after closePlayer and after the reader reports it stopped; open and
     * setArguments need it set.
     */
    protected ReaderPlayer mReaderPlayer;

    /**
     * Kept so onApplicationStart can open content that arrived before the reader was ready.
     */
    protected ContentProvider mContentProvider;

    protected ReaderConfiguration mConfiguration;

    //全屏
    protected boolean mFullScreen = false;
    //适应宽度
    protected boolean mFitWidth = false;

    public SimpleReaderPlayer(ICoursePlayerContainer iCoursePlayerContainer, CoursePlayer player) {
        super(iCoursePlayerContainer, player);
    }

    public SimpleReaderPlayer(ICoursePlayerContainer iCoursePlayerContainer, CoursePlayer player, boolean fitWidth) {
        super(iCoursePlayerContainer, player);
        mFitWidth = fitWidth;
    }

    @Override
    public void start() {
        // A previous reader is stopped, with its PDF re-encoded, before a new one is built.
        stop();
        if (mCoverView != null) {
            mCoverView.setVisibility(View.GONE);
        }
        // The configuration must exist before startReaderPlayer, which passes it to the builder.
        initConfiguration();
        startReaderPlayer();
    }

    @Override
    public void stop() {
        stopAndEncrypt(mReaderPlayer);
    }

    @Override
    public void open(ResourceProvider provider) {
        mContentProvider = new ResourceContentProvider(mDelegate, provider);
        // When the reader is not ready, the stored provider is opened later from
        // onApplicationStart.
        if(mReaderPlayer.isReady()){
            mReaderPlayer.open(mContentProvider);
        }
    }

    @Override
    public void setArguments(Bundle data) {
        mReaderPlayer.setArguments(data);
    }

    /**
     * 初始化读播配置
     */
    private void initConfiguration() {
        // Reader plugins are described by the reader_configuration.xml path.
        mConfiguration = new ReaderConfiguration.Builder()
                .setPluginPath("reader_configuration.xml")
                .build();
    }


    /**
     * 初始化阅读、播放插件
     */
    protected void startReaderPlayer() {

        mReaderPlayer = new ReaderPlayer.Builder()
                .setContainerId(mCoursePlayer.getId())
                .setAppDelegate(new AppDelegate<ICoursePlayerContainer>(mDelegate) {
                    @Override
                    public void setFullScreen(boolean isFullScreen) {
                        // The container receives both the new and the previous full-screen state,
                        // then the field records the new one.
                        mDelegate.setFullScreen(isFullScreen, mFullScreen);
                        mFullScreen = isFullScreen;
                    }

                    @Override
                    public FragmentManager getFragmentManager() {
                        return mDelegate.getSupportFragmentManager();
                    }

                    @Override
                    public Context getContext() {
                        return mDelegate.getActivity();
                    }

                    @Override
                    public boolean isFullScreen() {
                        return mDelegate.isFullScreen();
                    }

                    @Override
                    public void finish(ReaderPlayer readerPlayer) {
                        // With mini play allowed and the reader full screen, finishing only
                        // returns to portrait, non-full-screen mode; otherwise the reader is
                        // stopped and the container closed.
                        if (isCanMiniPlay() && isFullScreen()) {
                            mDelegate.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            mDelegate.setFullScreen(false, false);
                        } else {
                            closePlayer();
                        }
                    }
                })
                .setConfiguration(mConfiguration)
                .enableBottomViewPlugin(true)
                .enableFitWidth(mFitWidth)
                .build();

        mReaderPlayer.setOnApplicationListener(this);
        mReaderPlayer.setCoverUrl(getCoverUrl());
        mReaderPlayer.start();
    }

    private void closePlayer() {
        // Encodes and stops before dropping the reference, then finishes the container.
        stopAndEncrypt(mReaderPlayer);
        mReaderPlayer = null;
        if(mDelegate!=null){
            mDelegate.finish();
        }
    }

    /**
     * stop并加密
     */
    protected void stopAndEncrypt(ReaderPlayer readerPlayer) {
        // Only PDF documents are encoded, matching the decode done when ResourceContentProvider
        // builds a PDF document; image documents are just stopped.
        if (readerPlayer != null) {
            if (readerPlayer.getDocument() != null) {
                if (readerPlayer.getDocument().getDocType() == Document.Type.PDF) {
                    FileCryptHelper.encode(readerPlayer.getDocument().getDocUri());
                }
            }
            readerPlayer.stop();
        }
    }

    @Override
    public void onApplicationStart(ReaderPlayer readerPlayer) {
        if (mContentProvider != null && mReaderPlayer!=null) {
            mReaderPlayer.open(mContentProvider);
        }
    }

    @Override
    public void onApplicationStop(ReaderPlayer readerPlayer) {
        // With the reference cleared, later stop calls do nothing and onApplicationStart no longer
        // opens content.
        mReaderPlayer = null;
    }
}
