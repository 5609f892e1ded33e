/*
 * Plays a course video through VideoPlayer, which start creates around a delegate that routes
 * context, fragment manager, full-screen and exit requests to the course player container. open
 * then feeds it a list of Video items: the local files of a completed download, or else every
 * address the resource service returns, each tagged with a quality. stop cancels a pending address
 * query and discards the player, and start always calls it first, so start must precede open and
 * setArguments.
 */
package com.nd.hy.android.platform.course.view.player.video;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.nd.hy.android.download.core.data.model.DownloadResource;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.platform.course.data.model.VideoFileUrl;
import com.nd.hy.android.platform.course.view.download.DownloadHelper;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.platform.course.view.player.ICoursePlayerContainer;
import com.nd.hy.android.platform.course.view.player.base.AbsPlayer;
import com.nd.hy.android.platform.course.view.player.provider.ResourceProvider;
import com.nd.hy.android.platform.course.view.player.widget.CoursePlayer;
import com.nd.hy.android.video.VideoPlayer;
import com.nd.hy.android.video.core.model.Quality;
import com.nd.hy.android.video.core.model.Video;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 视频播放: a downloaded video plays from its file, any other from the addresses the platform gives
 * for it.
 */
public class SimpleVideoPlayer extends AbsPlayer {

    private VideoPlayer mVideoPlayer;
    private Subscription mSubscription;

    public SimpleVideoPlayer(ICoursePlayerContainer container, CoursePlayer player) {
        super(container, player);
    }

    @Override
    public void start() {
        // Calling stop first means a restart discards the previous player and any query still in
        // flight.
        stop();
        mCoverView.setVisibility(View.GONE);
        mVideoPlayer = new VideoPlayer(new VideoPlayer.Delegate() {
            @Override
            public Context getContext() {
                return mDelegate.getActivity();
            }

            @Override
            public FragmentManager getFragmentManager() {
                return mDelegate.getSupportFragmentManager();
            }

            @Override
            public void setFullScreen(boolean fullScreen) {
                mDelegate.setFullScreen(fullScreen, true);
            }

            @Override
            public boolean isFullScreen() {
                return mDelegate.isFullScreen();
            }

            @Override
            public void finish() {
                // Leaving full screen in a player that can play small returns it to portrait and
                // the inline view instead of closing the page; otherwise the container finishes.
                if (isCanMiniPlay() && mDelegate.isFullScreen()) {
                    mDelegate.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    mDelegate.setFullScreen(false, false);
                } else {
                    mDelegate.finish();
                }
            }
        }, mCoursePlayer.getId(), "video_configuration.xml", mCoursePlayer.getScaleType());
        mVideoPlayer.start();
    }

    @Override
    public void open(ResourceProvider provider) {
        final PlatformResource resource = provider.getPlatformResource();
        DownloadTask task = provider.getDownloadTask();
        // A missing or incomplete download falls through to the online query below.
        if (task != null && task.isCompleted()) {
            List<Video> videos = new ArrayList<>();
            for (DownloadResource file : task.getResources()) {
                // Only files whose extra data marks them as video are played, all at
                // Quality.Standard; a completed task with none opens an empty list.
                if (DownloadHelper.RES_TYPE_VIDEO.equals(file.getExtraData())) {
                    videos.add(video(file.getLocalPath(), Quality.Standard, resource));
                }
            }
            mVideoPlayer.open(videos);
            return;
        }
        // The query runs on the io scheduler and delivers on the main thread; the subscription is
        // kept so stop can cancel it.
        mSubscription = mCoursePlayer.getDataLayer().getResourceService().queryVideoUrl(resource.getResourceId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<VideoFileUrl>>() {
                    @Override
                    public void call(List<VideoFileUrl> urls) {
                        List<Video> videos = new ArrayList<>();
                        for (VideoFileUrl url : urls) {
                            Quality[] qualities = Quality.values();
                            // The service's quality number is used as an index into
                            // Quality.values(), clamped to its bounds, with null taken as 0; with
                            // three values, 7 would give index 2 and -1 index 0.
                            Quality quality = qualities[Math.max(0, Math.min(qualities.length - 1,
                                    url.getQuality() == null ? 0 : url.getQuality()))];
                            // Each address of a quality becomes its own Video, so one quality can
                            // add several entries.
                            for (String address : url.getUrls()) {
                                videos.add(video(address, quality, resource));
                            }
                        }
                        // The player may have been stopped and cleared since the query began, in
                        // which case the result is dropped.
                        if (mVideoPlayer != null) {
                            mVideoPlayer.open(videos);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mVideoPlayer != null) {
                            // The throwable is wrapped so the player's failure handling receives
                            // an Exception.
                            mVideoPlayer.onContentLoadingFailed(new Exception(throwable));
                        }
                    }
                });
    }

    /**
     * Every Video carries the resource's id and title, whether it comes from a local file or an
     * online address.
     */
    private static Video video(String address, Quality quality, PlatformResource resource) {
        Video video = new Video(address, quality);
        video.setVideoId(resource.getResourceId());
        video.setTitle(resource.getTitle());
        return video;
    }

    @Override
    public void setArguments(Bundle data) {
        // Needs start to have run, since the player is dereferenced without a check.
        mVideoPlayer.setArguments(data);
    }

    @Override
    public void stop() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        if (mVideoPlayer != null) {
            mVideoPlayer.stop();
            mVideoPlayer = null;
        }
    }

    public VideoPlayer getVideoPlayer() {
        return mVideoPlayer;
    }
}
