package com.nd.hy.android.video.strategy;

/**
 * Description 视频格式选择策略
 */
public class VideoFormatStrategy {
}
