/*
 * Base class for reader plugins. It keeps the view that the plugin framework binds and reports
 * sizes and the screen position from that view. Its loading callbacks are empty, for subclasses to
 * override. The view is null until onBindView runs, so the size and location methods return zeros
 * before then.
 */
package com.nd.hy.android.reader.plugins;

import android.view.View;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.ReaderPlayer;
import com.nd.hy.android.reader.core.model.Document;

/**
 * A plugin of the reader: told how the document's loading goes.
 */
public abstract class ReaderPlugin extends Plugin {

    private View mView;

    public ReaderPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    /**
     * Casts whatever the plugin context holds to ReaderPlayer, so the context must have been made
     * around a ReaderPlayer.
     */
    public ReaderPlayer getReaderPlayer() {
        return (ReaderPlayer) getPluginContext().get();
    }

    @Override
    public void onBindView(View view) {
        mView = view;
    }

    public View getView() {
        return mView;
    }

    @Override
    public int getAppWidth() {
        // The size comes from the parent of the bound view, not from the view itself.
        return mView == null ? 0 : ((View) mView.getParent()).getWidth();
    }

    @Override
    public int getAppHeight() {
        return mView == null ? 0 : ((View) mView.getParent()).getHeight();
    }

    @Override
    public int[] getLocationOnScreen() {
        int[] location = new int[2];
        if (mView != null) {
            mView.getLocationOnScreen(location);
        }
        return location;
    }

    public void onDocLoadingStart() {
    }

    public void onDocLoading(int progress) {
    }

    public void onDocLoadingComplete(Document document) {
    }

    public void onDocLoadingFailed(Exception e) {
    }
}
