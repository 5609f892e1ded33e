/*
 * Lets the caller supply the version-check address and turn the raw JSON answer into an
 * IVersionEntity; any exception propagates.
 */
package com.nd.android.common.update.interfaces;

/**
 * Where the version is asked for, and how the server's answer is read.
 */
public interface IParseVersionInfo {
    IVersionEntity json2pojo(String jsonStr) throws Exception;

    String getUrl();
}
