/*
 * Keeps one VideoLiveMediaPlayer per name in a concurrent map, so every call after preview reaches
 * the same player. preview creates the player, or restarts it on a new path, then attaches and
 * plays it. play, stop, reset and destory look the player up by name and throw BaseVideoLiveError
 * for a name that was never previewed. destory also drops the player from the map.
 */
package com.nd.sdp.liveplay.common;

import android.content.Context;
import android.view.ViewGroup;

import com.nd.sdp.liveplay.common.core.VideoLiveMediaPlayer;
import com.nd.sdp.liveplay.common.core.config.VideoLivePlayConfiguration;
import com.nd.sdp.liveplay.common.exception.BaseVideoLiveError;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The live players of the app, by name: a screen previews a player into its container, then
 * plays, stops, resets and destroys it by its name.
 */
public class VideoLivePlayKit {

    private final Map<String, VideoLiveMediaPlayer> mPlayers = new ConcurrentHashMap<String, VideoLiveMediaPlayer>();
    /**
     * Application context from initKit; if initKit was never called it stays null and preview uses
     * the caller's context instead.
     */
    private Context mContext;

    public void initKit(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Makes the player of that name (one there is starts again, from the configuration's play
     * path), shows it in the container and plays.
     */
    public void preview(Context context, String name, VideoLivePlayConfiguration config, ViewGroup container) {
        VideoLiveMediaPlayer player = mPlayers.get(name);
        if (player == null) {
            player = new VideoLiveMediaPlayer(mContext != null ? mContext : context, config);
            mPlayers.put(name, player);
        } else {
            // An existing player is stopped first, so the play below builds a new media player
            // from the new path. Only the play path is taken from config; its other options are
            // not applied to that player.
            player.stop();
            player.changePlayPath(config.getPlayPath());
        }
        player.attach(container);
        player.play();
    }

    public VideoLiveMediaPlayer getVideoLiveMediaPlayer(String name) {
        // Null for a name never previewed or already destroyed.
        return mPlayers.get(name);
    }

    public void play(String name) throws BaseVideoLiveError {
        player(name).play();
    }

    public void stop(String name) throws BaseVideoLiveError {
        player(name).stop();
    }

    /** Stops the player so that its next play starts from its (new) play path. */
    public void reset(String name) throws BaseVideoLiveError {
        player(name).stop();
    }

    public void destory(String name) throws BaseVideoLiveError {
        player(name).destroy();
        mPlayers.remove(name);
    }

    private VideoLiveMediaPlayer player(String name) throws BaseVideoLiveError {
        VideoLiveMediaPlayer player = mPlayers.get(name);
        if (player == null) {
            throw new BaseVideoLiveError("no player " + name + ": preview it first");
        }
        return player;
    }
}
