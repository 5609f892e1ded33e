/*
 * The host-side hooks the reader needs, implemented against an object of the host's choice held in
 * mDelegate: the full-screen state, the fragment manager the plugins go into, the context, and
 * closing the reader.
 */
package com.nd.hy.android.reader;

import android.content.Context;
import android.support.v4.app.FragmentManager;

/**
 * What the reader's host lends it.
 */
public abstract class AppDelegate<T> {

    protected final T mDelegate;

    public AppDelegate(T delegate) {
        mDelegate = delegate;
    }

    public abstract void setFullScreen(boolean isFullScreen);

    public abstract FragmentManager getFragmentManager();

    public abstract Context getContext();

    public abstract boolean isFullScreen();

    /** The reader asks to be closed. */
    public abstract void finish(ReaderPlayer readerPlayer);
}
