/*
 * The quality labels that a Video address may carry.
 */
package com.nd.hy.android.video.core.model;

/**
 * 视频清晰度
 */
public enum Quality {
    Standard, Smooth, HD, Low, SD
}
