/*
 * Holds the process-wide error-report settings in one instance made eagerly. init sets all three
 * values together, and the synchronized getters let any thread read them.
 */
package com.nd.hy.android.error.log;

/**
 * 错误日志设置: the client that reports and the address that takes the reports.
 */
public final class ErrorLog {
    private static final ErrorLog INSTANCE = new ErrorLog();
    private String mClientId;
    private String mUploadUrl;
    /**
     * ErrorHandler sends automatic reports only when this is 0.
     */
    private int mMode;

    private ErrorLog() {
    }

    public static ErrorLog getInstance() {
        return INSTANCE;
    }

    /**
     * @param mode 0: each error is reported as it happens
     */
    public synchronized void init(String clientId, String uploadUrl, int mode) {
        mClientId = clientId;
        mUploadUrl = uploadUrl;
        mMode = mode;
    }

    public synchronized String getClientId() {
        return mClientId;
    }

    public synchronized String getUploadUrl() {
        return mUploadUrl;
    }

    public synchronized int getMode() {
        return mMode;
    }
}
