package com.alivc.live.pusher;

/**
 * Stand-in for the Aliyun live push SDK's AlivcLivePushError: the errors that the stand-in pusher
 * reports.
 */
public enum AlivcLivePushError {
    ALIVC_COMMON_INVALID_PARAM,
    ALIVC_PUSHER_ERROR_SDK_CAPTURE_CAMERA_OPEN_FAILED,
    ALIVC_PUSHER_ERROR_SDK_CAPTURE_MIC_OPEN_FAILED
}
