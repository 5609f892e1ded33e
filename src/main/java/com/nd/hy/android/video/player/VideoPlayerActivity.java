/*
 * Full-screen landscape page for a single address. start puts the address and title into the
 * Intent. onCreate builds a VideoPlayer whose Delegate is this activity, starts it and opens a
 * one-item list. onDestroy stops the player.
 */
package com.nd.hy.android.video.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.nd.hy.android.video.R;
import com.nd.hy.android.video.VideoPlayer;
import com.nd.hy.android.video.core.model.Quality;
import com.nd.hy.android.video.core.model.Video;
import com.nd.hy.android.video.engine.model.ScaleType;
import com.nd.hy.android.video.tools.FullScreenTool;

import java.util.Collections;

/**
 * 视频播放页: one video address, full screen.
 */
public class VideoPlayerActivity extends AppCompatActivity {
    private static final String URL = "url";
    private static final String TITLE = "title";

    private VideoPlayer mVideoPlayer;

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, VideoPlayerActivity.class).putExtra(URL, url).putExtra(TITLE, title);
        if (!(context instanceof Activity)) {
            // Android requires a new task when an activity is started from a context that is not
            // an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The orientation is requested before the content is set up.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plt_vd_activity_player);
        FullScreenTool.hideNavigation(this);
        // The title may be null when the caller gave none, and the TextView then shows nothing.
        String title = getIntent().getStringExtra(TITLE);
        ((TextView) findViewById(R.id.tv_vd_title)).setText(title);
        mVideoPlayer = new VideoPlayer(new VideoPlayer.Delegate() {
            @Override
            public Context getContext() {
                return VideoPlayerActivity.this;
            }

            @Override
            public FragmentManager getFragmentManager() {
                return getSupportFragmentManager();
            }

            @Override
            public void setFullScreen(boolean fullScreen) {
                // This page has no small-screen mode, so leaving full screen closes it and
                // entering full screen changes nothing.
                if (!fullScreen) {
                    finish();
                }
            }

            @Override
            public boolean isFullScreen() {
                // Always full screen, to match the landscape page.
                return true;
            }

            @Override
            public void finish() {
                VideoPlayerActivity.this.finish();
            }
        }, R.id.fl_vd_player, "video_configuration.xml", ScaleType.FitOriginal);
        // start comes first, and the open below is held as pending until the plugins have started.
        mVideoPlayer.start();
        Video video = new Video(getIntent().getStringExtra(URL), Quality.Standard);
        video.setTitle(title);
        // With a single address there is no next one, so on an error the plugins are told the
        // video finished.
        mVideoPlayer.open(Collections.singletonList(video));
    }

    @Override
    protected void onDestroy() {
        // Stopping before super.onDestroy releases the player and drops late check results.
        mVideoPlayer.stop();
        super.onDestroy();
    }
}
