/*
 * Offline variant of the reader player that builds the reader with only the shared configuration,
 * without the bottom-view plugin or fit-width options the base player sets. Its app delegate
 * closes the whole container whenever the reader asks to change full screen or to finish. Opening
 * content, the application callbacks and stopAndEncrypt are all inherited from SimpleReaderPlayer.
 */
package com.nd.hy.android.platform.course.view.player.reader;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.nd.hy.android.platform.course.view.player.ICoursePlayerContainer;
import com.nd.hy.android.platform.course.view.player.widget.CoursePlayer;
import com.nd.hy.android.reader.AppDelegate;
import com.nd.hy.android.reader.ReaderPlayer;

/**
 * <p> 离线播放器</p>
 */
public class OfflineReaderPlayer extends SimpleReaderPlayer {

    public OfflineReaderPlayer(ICoursePlayerContainer iCoursePlayerContainer, CoursePlayer player) {
        super(iCoursePlayerContainer, player);
    }

    @Override
    public void stop() {
        // Unlike the base stop, nothing is encrypted here directly; the field is null before
        // startReaderPlayer runs and after onApplicationStop clears it.
        if (mReaderPlayer != null) {
            mReaderPlayer.finish();
        }
    }

    @Override
    protected void startReaderPlayer() {
        // The course player's view id is passed as the container id for the reader.
        mReaderPlayer = new ReaderPlayer.Builder()
                .setContainerId(mCoursePlayer.getId())
                .setAppDelegate(new AppDelegate<ICoursePlayerContainer>(mDelegate) {
                    @Override
                    public void setFullScreen(boolean isFullScreen) {
                        // A full-screen request in either direction closes the container instead
                        // of resizing it.
                        mDelegate.finish();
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
                        // A PDF document is encoded again through the reader instance handed to
                        // this callback, before the container closes.
                        stopAndEncrypt(readerPlayer);
                        if(mDelegate!=null){
                            mDelegate.finish();
                        }
                    }
                })
                .setConfiguration(mConfiguration)
                .build();
        // The listener is registered so that onApplicationStart can open a content provider that
        // open() stored earlier.
        mReaderPlayer.setOnApplicationListener(this);
        mReaderPlayer.setCoverUrl(getCoverUrl());
        mReaderPlayer.start();

    }

}
