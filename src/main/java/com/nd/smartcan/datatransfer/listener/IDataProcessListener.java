/*
 * Every callback repeats the remote address, local path and direction (true for a download), so
 * one listener can tell several transfers apart; the last two report a result or an exception.
 */
package com.nd.smartcan.datatransfer.listener;

/**
 * The steps of one transfer, told on the handler of the transfer's configuration.
 */
public interface IDataProcessListener {

    void onNotifyBeginExecute(String remoteUrl, String localFilePath, boolean isDownFile);

    void onNotifyProgress(String remoteUrl, String localFilePath, boolean isDownFile, long current, long total);

    void onNotifyPostExecute(String remoteUrl, String localFilePath, boolean isDownFile, Object result);

    void onNotifyPostFail(String remoteUrl, String localFilePath, boolean isDownFile, Exception ex);
}
