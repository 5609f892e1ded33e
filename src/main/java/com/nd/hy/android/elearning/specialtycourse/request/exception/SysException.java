/*
 * Unchecked error carrying an HTTP status in state; BizClient sets state to 0 when no response
 * arrived.
 */
package com.nd.hy.android.elearning.specialtycourse.request.exception;

/**
 * 服务返回的错误：HTTP 状态与说明
 */
public class SysException extends RuntimeException {

    private final int state;

    public SysException(int state, String message, Throwable cause) {
        super(message, cause);
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
