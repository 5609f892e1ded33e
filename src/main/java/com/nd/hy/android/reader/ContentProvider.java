/*
 * Loads a document and reports its start, progress, completion or failure to the listener that
 * ReaderPlayer.open passes in.
 */
package com.nd.hy.android.reader;

import com.nd.hy.android.reader.core.listener.OnDocLoadingListener;

/**
 * Loads the document that the reader opens.
 */
public abstract class ContentProvider {
    public abstract void load(OnDocLoadingListener listener);
}
