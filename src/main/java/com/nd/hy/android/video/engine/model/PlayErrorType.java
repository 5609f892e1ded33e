/*
 * How a failed play is classed when it is passed to PlayErrorHandler.
 */
package com.nd.hy.android.video.engine.model;

/**
 * 播放错误类型
 */
public enum PlayErrorType {
    UNSUPPORTED_VIDEO, NETWORK_ERROR, UNKNOWN
}
