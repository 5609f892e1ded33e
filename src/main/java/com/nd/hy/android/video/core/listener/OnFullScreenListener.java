/*
 * Implemented by plugins; VideoPlayer.setFullScreen calls it before the host changes the screen.
 */
package com.nd.hy.android.video.core.listener;

/**
 * A video plugin that wants to know before the player changes between small and full screen.
 */
public interface OnFullScreenListener {
    void onBeforeFullScreen(boolean fullScreen);
}
