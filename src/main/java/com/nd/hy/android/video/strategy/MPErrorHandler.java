/*
 * Implements ErrorHandler for the native player; handleError currently takes no action on any
 * input.
 */
package com.nd.hy.android.video.strategy;

import com.nd.hy.android.video.core.model.Video;

/**
 * 原生播放器的异常处理（暂未实现）
 */
public class MPErrorHandler implements ErrorHandler {

    @Override
    public void handleError(Video currentPlayingVideo, int what) {

    }
}
