/*
 * Runs the reader as a plugin application inside the host's container. The Builder collects the
 * container id, the host delegate, the configuration and two display flags, and the constructor
 * rejects a missing delegate or fragment manager. start builds a PluginApplication from the
 * configuration's plugin path. open then loads a document from a ContentProvider and posts every
 * loading event to the main thread, where each ReaderPlugin in the list receives it. Context,
 * fragment manager, full screen and finishing are passed through to the AppDelegate, and stop
 * drops the application before stopping it.
 */
package com.nd.hy.android.reader;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;

import com.nd.hy.android.plugin.frame.IPluginApplication;
import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginManager;
import com.nd.hy.android.reader.core.exception.EnvironmentException;
import com.nd.hy.android.reader.core.exception.NullPointerAppDelegateException;
import com.nd.hy.android.reader.core.listener.OnDocLoadingListener;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.reader.plugins.ReaderPlugin;

import java.util.ArrayList;

/**
 * 阅读器: shows a document through the plugins its configuration lists, in the host's container.
 */
public class ReaderPlayer extends IPluginApplication {

    private final int mContainerId;
    private final AppDelegate<?> mAppDelegate;
    private final ReaderConfiguration mConfiguration;
    private final boolean mBottomViewEnabled;
    private final boolean mFitWidth;
    /**
     * Bound to the main looper, so loading events, whatever thread the provider reports them from,
     * reach plugin views on the UI thread.
     */
    private final Handler mMain = new Handler(Looper.getMainLooper());
    /**
     * Null before start and after stop; dispatch and getPluginManager both check it.
     */
    private PluginApplication<ReaderPlayer> mApplication;
    private PluginApplication.OnApplicationListener<ReaderPlayer> mListener;
    private String mCoverUrl;
    /**
     * Set inside the completion callback, on whatever thread the provider calls from, before the
     * plugins hear about the document on the main thread.
     */
    private Document mDocument;
    private Bundle mArguments;

    private ReaderPlayer(Builder builder) {
        // Checked in this order: a missing delegate throws NullPointerAppDelegateException, then a
        // delegate without a fragment manager throws EnvironmentException, so no reader is built
        // without a place to put its plugins.
        if (builder.mAppDelegate == null) {
            throw new NullPointerAppDelegateException();
        }
        if (builder.mAppDelegate.getFragmentManager() == null) {
            throw new EnvironmentException();
        }
        mContainerId = builder.mContainerId;
        mAppDelegate = builder.mAppDelegate;
        // start reads the plugin path from this, so the configuration must be set before start is
        // called.
        mConfiguration = builder.mConfiguration;
        mBottomViewEnabled = builder.mBottomViewEnabled;
        mFitWidth = builder.mFitWidth;
    }

    public void setOnApplicationListener(PluginApplication.OnApplicationListener<ReaderPlayer> listener) {
        mListener = listener;
    }

    public void setCoverUrl(String coverUrl) {
        mCoverUrl = coverUrl;
    }

    public String getCoverUrl() {
        return mCoverUrl;
    }

    public boolean isBottomViewEnabled() {
        return mBottomViewEnabled;
    }

    public boolean isFitWidth() {
        return mFitWidth;
    }

    public void start() {
        // Each start makes a new PluginApplication and hands it the listener set beforehand, so
        // setOnApplicationListener takes effect only if it is called before start.
        mApplication = new PluginApplication<>(this, mConfiguration.getPluginPath());
        mApplication.setOnApplicationListener(mListener);
        mApplication.start(mContainerId);
    }

    /** The plugins are made: a document can be opened. */
    public boolean isReady() {
        // False before start, after stop, and while the application has not finished starting.
        return mApplication != null && mApplication.isStarted();
    }

    /** Loads the provider's document and shows it. */
    public void open(ContentProvider provider) {
        // Every event is posted rather than run inline, so plugins receive start, progress and
        // result in the order they were posted.
        provider.load(new OnDocLoadingListener() {
            @Override
            public void onDocLoadingStart() {
                dispatch(new Call() {
                    @Override
                    public void on(ReaderPlugin plugin) {
                        plugin.onDocLoadingStart();
                    }
                });
            }

            @Override
            public void onDocLoading(final int progress) {
                dispatch(new Call() {
                    @Override
                    public void on(ReaderPlugin plugin) {
                        plugin.onDocLoading(progress);
                    }
                });
            }

            @Override
            public void onDocLoadingComplete(final Document document) {
                // Stored immediately, so getDocument returns the document even before the posted
                // dispatch reaches the plugins.
                mDocument = document;
                dispatch(new Call() {
                    @Override
                    public void on(ReaderPlugin plugin) {
                        plugin.onDocLoadingComplete(document);
                    }
                });
            }

            @Override
            public void onDocLoadingFailed(final Exception e) {
                dispatch(new Call() {
                    @Override
                    public void on(ReaderPlugin plugin) {
                        plugin.onDocLoadingFailed(e);
                    }
                });
            }
        });
    }

    private interface Call {
        void on(ReaderPlugin plugin);
    }

    /**
     * Because the check runs when the runnable executes, an event is dropped if stop has cleared
     * mApplication in the meantime; for example, a completion posted just before stop reaches no
     * plugin.
     */
    private void dispatch(final Call call) {
        mMain.post(new Runnable() {
            @Override
            public void run() {
                if (mApplication == null) {
                    return;
                }
                // Iterating over a copy lets a plugin change the plugin list while handling the
                // event; plugins that are not a ReaderPlugin are skipped.
                for (Plugin plugin : new ArrayList<>(mApplication.getPluginManager().getPluginList())) {
                    if (plugin instanceof ReaderPlugin) {
                        call.on((ReaderPlugin) plugin);
                    }
                }
            }
        });
    }

    public Document getDocument() {
        return mDocument;
    }

    public void setArguments(Bundle arguments) {
        mArguments = arguments;
    }

    public Bundle getArguments() {
        return mArguments;
    }

    public void stop() {
        if (mApplication != null) {
            // The field is cleared before stop is called, so anything running during the stop sees
            // the reader as stopped and drops queued events.
            PluginApplication<ReaderPlayer> application = mApplication;
            mApplication = null;
            application.stop();
        }
    }

    @Override
    public void finish() {
        mAppDelegate.finish(this);
    }

    @Override
    public String getAppId() {
        // The identity hash makes two readers in one host normally get different application ids.
        return "reader@" + System.identityHashCode(this);
    }

    @Override
    public Context getContext() {
        return mAppDelegate.getContext();
    }

    @Override
    public PluginManager getPluginManager() {
        // Before start or after stop, a new empty manager is returned so callers can iterate
        // without a null check; plugins added to it are not kept.
        return mApplication == null ? new PluginManager() : mApplication.getPluginManager();
    }

    @Override
    public FragmentManager getFragmentManager() {
        return mAppDelegate.getFragmentManager();
    }

    @Override
    public void setFullScreen(boolean fullScreen) {
        mAppDelegate.setFullScreen(fullScreen);
    }

    @Override
    public boolean isFullScreen() {
        return mAppDelegate.isFullScreen();
    }

    public static class Builder {
        private int mContainerId;
        private AppDelegate<?> mAppDelegate;
        private ReaderConfiguration mConfiguration;
        /**
         * The bottom bar is on unless turned off; fit width is off unless turned on.
         */
        private boolean mBottomViewEnabled = true;
        private boolean mFitWidth;

        public Builder setContainerId(int containerId) {
            mContainerId = containerId;
            return this;
        }

        public Builder setAppDelegate(AppDelegate<?> appDelegate) {
            mAppDelegate = appDelegate;
            return this;
        }

        public Builder setConfiguration(ReaderConfiguration configuration) {
            mConfiguration = configuration;
            return this;
        }

        /**
         * ReaderBottomPlugin reads this at app start and hides itself when it is false.
         */
        public Builder enableBottomViewPlugin(boolean enabled) {
            mBottomViewEnabled = enabled;
            return this;
        }

        /**
         * ReaderContentPlugin reads this whenever it makes a page view, to choose the image bounds
         * and scale type.
         */
        public Builder enableFitWidth(boolean fitWidth) {
            mFitWidth = fitWidth;
            return this;
        }

        public ReaderPlayer build() {
            return new ReaderPlayer(this);
        }
    }
}
