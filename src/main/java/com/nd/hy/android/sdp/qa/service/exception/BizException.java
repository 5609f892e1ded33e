/*
 * Unchecked exception that carries an error code, a message and an optional Retrofit error kind.
 * getMessage returns the message field, not the one held by RuntimeException. The (int, String)
 * and (Kind, String) constructors replace a null message with DEFAULT_MESSAGE. The Throwable-only
 * and no-arg constructors leave it null.
 */
package com.nd.hy.android.sdp.qa.service.exception;

import retrofit.RetrofitError;

/**
 * 服务异常Exception
 */
public class BizException extends RuntimeException {

    public static final String DEFAULT_MESSAGE = "操作失败，请重试";

    /**
     * 错误码.
     */
    private int                code;

    /**
     * 错误信息.
     */
    private String             message;
    
    private RetrofitError.Kind errorKind;


    public BizException() {

    }

    public RetrofitError.Kind getErrorKind() {
        return this.errorKind;
    }

    public BizException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);

        this.message = detailMessage;
    }

    public BizException(String detailMessage) {
        super(detailMessage);

        this.message = detailMessage;
    }

    /**
     * The message field is not set here, so getMessage returns null even when the cause has a
     * message.
     */
    public BizException(Throwable throwable) {
        super(throwable);
    }

    public BizException(int code, String message) {
        this.code = code;
        this.message = message == null ? DEFAULT_MESSAGE : message;
    }

    public BizException(RetrofitError.Kind kind, String message) {
        this.errorKind = kind;
        this.message = message == null ? DEFAULT_MESSAGE : message;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
