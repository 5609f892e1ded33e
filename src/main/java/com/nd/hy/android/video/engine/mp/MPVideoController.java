/*
 * Reads the position and duration of one player, checking its state first so that calls
 * MediaPlayer forbids are never made.
 */
package com.nd.hy.android.video.engine.mp;

/**
 * Where the MediaPlayer engine's playback is: its time and length in milliseconds (0 before the
 * player can tell).
 */
public class MPVideoController {
    private final SafeMediaPlayer mMediaPlayer;

    MPVideoController(SafeMediaPlayer mediaPlayer) {
        mMediaPlayer = mediaPlayer;
    }

    public long getTime() {
        // The int position from MediaPlayer is widened to long.
        return mMediaPlayer.getMPState().enableGetCurrentPosition() ? mMediaPlayer.getCurrentPosition() : 0;
    }

    public long getLength() {
        return mMediaPlayer.getMPState().enableGetDuration() ? mMediaPlayer.getDuration() : 0;
    }
}
