/*
 * Routes the results of the video checks to the right VideoPlayer. A player registers under its
 * app id, and callers get a small holder for an app id. Each notice looks the player up only when
 * it runs on the main thread, so a notice for a player that has since unregistered is dropped.
 */
package com.nd.hy.android.video.core;

import android.os.Handler;
import android.os.Looper;

import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.video.VideoPlayer;
import com.nd.hy.android.video.core.listener.OnVideoErrorLogListener;
import com.nd.hy.android.video.core.model.Video;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the video checks tell a player (found by its app id), on the main thread; a player that has
 * stopped is told nothing.
 */
public class NotificationService {
    /**
     * Shared by every holder and keyed by VideoPlayer.getAppId.
     */
    private static final Map<String, VideoPlayer> sPlayers = new ConcurrentHashMap<>();
    private static final Handler sMain = new Handler(Looper.getMainLooper());

    private final String mAppId;

    private NotificationService(String appId) {
        mAppId = appId;
    }

    public static void register(VideoPlayer player) {
        sPlayers.put(player.getAppId(), player);
    }

    public static void unregister(VideoPlayer player) {
        sPlayers.remove(player.getAppId());
    }

    /**
     * Makes a new holder on each call. No player needs to be registered yet, because the lookup
     * waits until a notice is delivered.
     */
    public static NotificationService get(String appId) {
        return new NotificationService(appId);
    }

    private interface Call {
        void on(VideoPlayer player);
    }

    private void post(final Call call) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                VideoPlayer player = sPlayers.get(mAppId);
                if (player != null) {
                    call.on(player);
                }
            }
        };
        // On the main thread the call runs at once, before this method returns; from any other
        // thread it is queued to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            sMain.post(run);
        }
    }

    /** The checks found these videos playable: the first plays. */
    public void onCheckEnd(final List<Video> videos) {
        post(new Call() {
            @Override
            public void on(VideoPlayer player) {
                // The list must hold at least one video, since get(0) throws on an empty list.
                player.play(videos.get(0));
            }
        });
    }

    public void onContentLoadingFailed(final Exception e) {
        post(new Call() {
            @Override
            public void on(VideoPlayer player) {
                player.onContentLoadingFailed(e);
            }
        });
    }

    public void onVideoError(final UploadErrorMessage errorMessage) {
        post(new Call() {
            @Override
            public void on(VideoPlayer player) {
                // Copied so that listeners can change the plugin list while they are being called.
                List<Plugin> plugins = new ArrayList<>(player.getPluginManager().getPluginList());
                for (Plugin plugin : plugins) {
                    if (plugin instanceof OnVideoErrorLogListener) {
                        ((OnVideoErrorLogListener) plugin).onVideoError(errorMessage);
                    }
                }
            }
        });
    }
}
