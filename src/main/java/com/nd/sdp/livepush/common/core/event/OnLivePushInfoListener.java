/*
 * Callback for push state codes; LivePushActivity acts on 23, 25 and 31 only.
 */
package com.nd.sdp.livepush.common.core.event;

/**
 * Told of each step of pushing by its state code (preview started 31, stopped 32; push started
 * 23, stopped 25; network poor 11, recovered 13, reconnected 14, reconnect failed 15, connection
 * lost 16).
 */
public interface OnLivePushInfoListener {
    void onStateChange(int state, Object data, String desc);
}
