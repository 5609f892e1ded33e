package com.alivc.live.pusher;

/**
 * Stand-in for the Aliyun live push SDK's AlivcLivePushLogLevel.
 */
public enum AlivcLivePushLogLevel {
    AlivcLivePushLogLevelAll, AlivcLivePushLogLevelError
}
