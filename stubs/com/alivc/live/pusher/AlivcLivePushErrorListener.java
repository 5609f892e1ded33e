package com.alivc.live.pusher;

/**
 * Stand-in for the Aliyun live push SDK's AlivcLivePushErrorListener.
 */
public interface AlivcLivePushErrorListener {
    void onSystemError(AlivcLivePusher pusher, AlivcLivePushError error);

    void onSDKError(AlivcLivePusher pusher, AlivcLivePushError error);
}
