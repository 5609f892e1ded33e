/*
 * The events a ContentProvider reports while loading; ReaderPlayer forwards each of them to its
 * ReaderPlugins on the main thread.
 */
package com.nd.hy.android.reader.core.listener;

import com.nd.hy.android.reader.core.model.Document;

/**
 * How a document's loading goes.
 */
public interface OnDocLoadingListener {
    void onDocLoadingStart();

    /** Progress in percent. */
    void onDocLoading(int progress);

    void onDocLoadingComplete(Document document);

    void onDocLoadingFailed(Exception e);
}
