/*
 * Runs a VideoPlayer held in landscape full screen. start packs the page's options into intent
 * extras; afterCreate shows the title and the trial tip, starts the player, then asks the course
 * data layer for the video's file addresses and opens one Video per address. EfvPlayPlugin reads
 * getStartPosition and getExperienceMaxPos and calls onExperienceEnd; onPause decides whether play
 * goes on in the background, and onDestroy stops the player.
 */
package com.nd.sdp.android.efv.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.platform.course.data.model.VideoFileUrl;
import com.nd.hy.android.platform.course.view.base.BaseCourseActivity;
import com.nd.hy.android.video.VideoPlayer;
import com.nd.hy.android.video.core.model.Quality;
import com.nd.hy.android.video.core.model.Video;
import com.nd.hy.android.video.engine.model.ScaleType;
import com.nd.hy.android.video.tools.FullScreenTool;
import com.nd.sdp.android.efv.R;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 全屏视频播放: plays a platform video over the whole screen, from a start position; a trial ends
 * at its last position with the trial's end tip. A video (or audio, by its own setting) pauses when
 * the page goes to the background unless it may play there.
 */
public class EfvFullscreenVideoPlayActivity extends BaseCourseActivity {
    private static final String VIDEO_ID = "videoId";
    private static final String TITLE = "title";
    private static final String START_POS = "startPos";
    private static final String PROCESS_REPORT_MODE = "processReportMode";
    private static final String PROCESS_REPORT_INTERVAL = "processReportInterval";
    private static final String EXPERIENCE_MAX_POS = "experienceMaxPos";
    private static final String SEEK_STATUS = "seekStatus";
    private static final String ASSIST_PARAMS = "assistParams";
    private static final String EXPERIENCING_TIP = "experiencingTip";
    private static final String EXPERIENCE_END_TIP = "experienceEndTip";
    /**
     * Background-play switches: 0 pauses play when the page is paused, any other value lets it go
     * on.
     */
    private static final String AUDIO_BG_PLAY = "audioBackgroundPlayStatus";
    private static final String VIDEO_BG_PLAY = "videoBackgroundPlayStatus";

    private VideoPlayer mVideoPlayer;
    private TextView mTvTip;

    /**
     * startPos is taken in seconds as a float and experienceMaxPos in whole seconds; the getters
     * below turn both into milliseconds.
     */
    public static void start(Context context, String videoId, String title, float startPos, int processReportMode,
                             int processReportInterval, int experienceMaxPos, int seekStatus, String jsonAssistParams,
                             String experiencingTip, String experienceEndTip, int audioBgPlayStatus, int videoBgPlayStatus) {
        Intent intent = new Intent(context, EfvFullscreenVideoPlayActivity.class)
                .putExtra(VIDEO_ID, videoId)
                .putExtra(TITLE, title)
                .putExtra(START_POS, startPos)
                .putExtra(PROCESS_REPORT_MODE, processReportMode)
                .putExtra(PROCESS_REPORT_INTERVAL, processReportInterval)
                .putExtra(EXPERIENCE_MAX_POS, experienceMaxPos)
                .putExtra(SEEK_STATUS, seekStatus)
                .putExtra(ASSIST_PARAMS, jsonAssistParams)
                .putExtra(EXPERIENCING_TIP, experiencingTip)
                .putExtra(EXPERIENCE_END_TIP, experienceEndTip)
                .putExtra(AUDIO_BG_PLAY, audioBgPlayStatus)
                .putExtra(VIDEO_BG_PLAY, videoBgPlayStatus);
        // NEW_TASK is needed when the caller's context is not an activity, since such a context
        // has no task to start into.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.efv_activity_fullscreen_video;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);
        // Sensor landscape lets the device turn between the two landscape sides but never into
        // portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        FullScreenTool.hideNavigation(this);
        ((TextView) findViewById(R.id.tv_efv_title)).setText(getIntent().getStringExtra(TITLE));
        mTvTip = (TextView) findViewById(R.id.tv_efv_tip);
        // The trial tip shows only for a trial (a positive last position) that has tip text;
        // otherwise the tip view is left as the layout sets it.
        if (getExperienceMaxPos() > 0 && getIntent().getStringExtra(EXPERIENCING_TIP) != null) {
            mTvTip.setText(getIntent().getStringExtra(EXPERIENCING_TIP));
            mTvTip.setVisibility(View.VISIBLE);
        }
        // The delegate ties the player to this page: leaving full screen, or the player's own
        // finish, closes the activity, and isFullScreen always answers true.
        mVideoPlayer = new VideoPlayer(new VideoPlayer.Delegate() {
            @Override
            public Context getContext() {
                return EfvFullscreenVideoPlayActivity.this;
            }

            @Override
            public FragmentManager getFragmentManager() {
                return getSupportFragmentManager();
            }

            @Override
            public void setFullScreen(boolean fullScreen) {
                if (!fullScreen) {
                    finish();
                }
            }

            @Override
            public boolean isFullScreen() {
                return true;
            }

            @Override
            public void finish() {
                EfvFullscreenVideoPlayActivity.this.finish();
            }
        }, R.id.fl_efv_player, "efv_video_configuration.xml", ScaleType.FitOriginal);
        // The player is started before the addresses arrive; the video list reaches it later
        // through open in the subscription.
        mVideoPlayer.start();
        final String videoId = getIntent().getStringExtra(VIDEO_ID);
        final String title = getIntent().getStringExtra(TITLE);
        // The query's address list is turned into Videos and opened; an error is wrapped in an
        // Exception and reported to the player through onContentLoadingFailed.
        bind(getDataLayer().getResourceService().queryVideoUrl(videoId)).subscribe(new Action1<List<VideoFileUrl>>() {
            @Override
            public void call(List<VideoFileUrl> urls) {
                List<Video> videos = new ArrayList<>();
                Quality[] qualities = Quality.values();
                for (VideoFileUrl url : urls) {
                    // The quality number indexes Quality.values(), clamped into range with null
                    // read as 0: with three qualities, 5 gives the last one and -1 the first.
                    Quality quality = qualities[Math.max(0, Math.min(qualities.length - 1,
                            url.getQuality() == null ? 0 : url.getQuality()))];
                    // Each address of a file becomes its own Video of that quality, all carrying
                    // the same id and title.
                    for (String address : url.getUrls()) {
                        Video video = new Video(address, quality);
                        video.setVideoId(videoId);
                        video.setTitle(title);
                        videos.add(video);
                    }
                }
                mVideoPlayer.open(videos);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mVideoPlayer.onContentLoadingFailed(new Exception(throwable));
            }
        });
    }

    /** Where playback starts, in milliseconds (-1: from the beginning). */
    public long getStartPosition() {
        // Seconds as a float: 12.5 gives 12500 ms; a missing or negative value gives -1, and 0
        // gives 0, which EfvPlayPlugin also treats as no seek.
        float seconds = getIntent().getFloatExtra(START_POS, -1f);
        return seconds < 0 ? -1 : (long) (seconds * 1000);
    }

    /** The trial's last position in milliseconds, 0 for no trial. */
    public long getExperienceMaxPos() {
        // Multiplying by 1000L does the math in long, so a large second count cannot overflow int:
        // 90 gives 90000.
        return getIntent().getIntExtra(EXPERIENCE_MAX_POS, 0) * 1000L;
    }

    /** The trial has ended: playback stops with the trial's end tip. */
    public void onExperienceEnd() {
        // EfvPlayPlugin may call this again on each later position change while the play time
        // stays at or past the limit; each call pauses and sets the same tip again.
        mVideoPlayer.pause();
        mTvTip.setText(getIntent().getStringExtra(EXPERIENCE_END_TIP));
        mTvTip.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Video video = mVideoPlayer.getActiveVideo();
        // A Video of type mp3 counts as audio, which by default may play on (1); any other video,
        // or no active video, by default pauses (0).
        boolean audio = video != null && video.getType() == Video.Type.mp3;
        int mayPlay = getIntent().getIntExtra(audio ? AUDIO_BG_PLAY : VIDEO_BG_PLAY, audio ? 1 : 0);
        if (mayPlay == 0 && mVideoPlayer.isPlaying()) {
            mVideoPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // The player is stopped before the base class tears the page down.
        mVideoPlayer.stop();
        super.onDestroy();
    }
}
