/*
 * Builds the HTTP connection for one download without connecting it; the caller connects and
 * reads. Both timeouts are 20 seconds, and the User-Agent is the app's package name.
 */
package com.nd.smartcan.datatransfer.download;

import android.content.Context;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens the HTTP connection of a download, from a byte offset when a part is already there.
 */
public class BaseFileDownLoader {
    private static final int TIMEOUT = 20000;
    private final String mUserAgent;

    public BaseFileDownLoader(Context context) {
        mUserAgent = context.getPackageName();
    }

    public HttpURLConnection openConnection(String url, long from) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        connection.setRequestProperty("User-Agent", mUserAgent);
        if (from > 0) {
            // With from 1024 the header reads "bytes=1024-", which asks for everything after the
            // first 1024 bytes; an offset of 0 or less sends no Range.
            connection.setRequestProperty("Range", "bytes=" + from + "-");
        }
        return connection;
    }
}
