/*
 * Carries the reader's plugin configuration path, set through the Builder and fixed once built;
 * ReaderPlayer.start passes it to PluginApplication.
 */
package com.nd.hy.android.reader;

/**
 * 阅读器配置: the assets file that lists the reader's plugins.
 */
public class ReaderConfiguration {
    private final String mPluginPath;

    private ReaderConfiguration(Builder builder) {
        mPluginPath = builder.mPluginPath;
    }

    public String getPluginPath() {
        return mPluginPath;
    }

    public static class Builder {
        /**
         * Null unless it is set; build does not check it.
         */
        private String mPluginPath;

        public Builder setPluginPath(String pluginPath) {
            mPluginPath = pluginPath;
            return this;
        }

        public ReaderConfiguration build() {
            return new ReaderConfiguration(this);
        }
    }
}
