/*
 * Read side of the answer; an implementation may narrow getData, as DefaultVersionEntity returns
 * VersionInfo.
 */
package com.nd.android.common.update.interfaces;

/**
 * The server's answer to a version check: its code, message and the version it offers.
 */
public interface IVersionEntity {
    String getCode();

    String getMsg();

    IVersionInfo getData();
}
