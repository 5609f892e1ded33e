/*
 * Contract that lets callers read the host's screen orientation as an int.
 */
package com.nd.sdp.live.impl.play.infs;

/**
 *
 * 接口描述：获取当前的横竖屏模式
 *
 */
public interface IActivityInfo {
    int getScreenOrientation();
}
