/*
 * The kinds of playback engine; MPEngine always reports ORIGINAL.
 */
package com.nd.hy.android.video.engine.model;

/**
 * 播放引擎: ORIGINAL is Android's MediaPlayer.
 */
public enum EngineType {
    ORIGINAL, VLC, VLC_NEW
}
