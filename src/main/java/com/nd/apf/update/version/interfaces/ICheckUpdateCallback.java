/*
 * VersionTools.asyncGetVersion calls these on the executor's thread: onBegin first, then the
 * request result or an exception, and onEnd last.
 */
package com.nd.apf.update.version.interfaces;

/**
 * The steps of a version check.
 */
public interface ICheckUpdateCallback {

    void onBegin();

    void onRequestSuccess(int responseCode);

    void onRequestFailure(int responseCode, String responseMessage);

    void onSuccess(IVersionInfo versionInfo);

    void onEnd();

    void onException(Exception exception);
}
