/*
 * A process-wide singleton, created eagerly, that holds at most one MediaPlayer.
 */
package com.nd.sdp.android.appraise.utils;

import android.media.MediaPlayer;

/**
 * The one player of voice appraisals; destroy releases it when the screen goes.
 */
public final class MediaPlayerHelper {
    private static final MediaPlayerHelper INSTANCE = new MediaPlayerHelper();
    private MediaPlayer mMediaPlayer;

    private MediaPlayerHelper() {
    }

    public static MediaPlayerHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Nulling the field after release means a second destroy finds null and does nothing rather
     * than releasing again.
     */
    public void destroy() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
