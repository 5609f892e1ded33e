/*
 * Callback for push failures, carrying code and message.
 */
package com.nd.sdp.livepush.common.core.event;

import com.nd.sdp.livepush.common.execption.BaseError;

/**
 * Told when pushing fails.
 */
public interface OnLivePushErrorListener {
    void onError(BaseError error);
}
