/*
 * Player error callback whose onError does nothing; subclasses can override it.
 */
package com.nd.hy.android.video.engine.mp;

import android.media.MediaPlayer;

public class MpErrorHandler {

    public void onError(MediaPlayer mediaPlayer, int what, int extra) {
    }

}
