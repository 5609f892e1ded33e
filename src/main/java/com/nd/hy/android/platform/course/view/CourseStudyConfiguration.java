/*
 * Holds the settings for the course study screen. They are set on the nested Builder, frozen by
 * build(), and then read through getters. The constructor copies each of the ten builder values,
 * so changing the builder afterwards does not affect a configuration that was already built. The
 * non-Wifi study flag is the only value that can still change after build, through its setter.
 * getPluginPath falls back to a bundled default name when no path was given.
 */
package com.nd.hy.android.platform.course.view;

import android.text.TextUtils;

import com.nd.hy.android.video.engine.model.ScaleType;

import java.io.Serializable;

/**
 * @Description 课程播放配置
 */
public class CourseStudyConfiguration implements Serializable {

    /**
     * Plugin file name that getPluginPath returns when the builder left the path null or empty.
     */
    private static final String COURSE_STUDY_DEFAULT_PLUGIN = "course_study_expand.xml";


    private String  mPluginPath;
    /**
     * These initial values are always overwritten by the constructor, so the Builder's field
     * defaults are the ones that take effect.
     */
    private boolean mEnableStudyOnNonWifi          = false;
    private int     mDefaultTabIndex               = 0;
    private int     mStudyActivityStyle            = 0;
    private int     mCollapsingToolbarHeight       = 0;
    private boolean mFullScreenPlayer              = false;
    private int     mIntentFlags                   = 0;
    private boolean mEnableReaderFitWidth          = false;
    private int     mOffscreenPageLimit            = 1;
    private ScaleType mScaleTypePlayer = ScaleType.FitOriginal;

    /**
     * Protected, so instances come from Builder.build() or from a subclass.
     */
    protected CourseStudyConfiguration(Builder builder) {
        this.mPluginPath = builder.mPluginPath;
        this.mEnableStudyOnNonWifi = builder.mEnableStudyOnNonWifi;
        this.mDefaultTabIndex = builder.mDefaultTabIndex;
        this.mStudyActivityStyle = builder.mStudyActivityStyle;
        this.mCollapsingToolbarHeight = builder.mCollapsingToolbarHeight;
        this.mFullScreenPlayer = builder.mFullScreenPlayer;
        this.mIntentFlags = builder.mIntentFlags;
        this.mEnableReaderFitWidth = builder.mEnableReaderFitWidth;
        this.mScaleTypePlayer = builder.mScaleTypePlayer;
        this.mOffscreenPageLimit = builder.mOffscreenPageLimit;
    }

    public String getPluginPath() {
        // TextUtils.isEmpty treats both null and "" as empty. For example, an unset path yields
        // "course_study_expand.xml", while "my_plugin.xml" is returned unchanged.
        return TextUtils.isEmpty(mPluginPath) ? COURSE_STUDY_DEFAULT_PLUGIN : mPluginPath;
    }

    public boolean isEnableStudyOnNonWifi() {
        return mEnableStudyOnNonWifi;
    }

    /**
     * The only mutator, so this flag can be switched on or off after the configuration has been
     * built.
     */
    public void setEnableStudyOnNonWifi(boolean enableStudyOnNonWifi) {
        mEnableStudyOnNonWifi = enableStudyOnNonWifi;
    }

    public int getDefaultTabIndex() {
        return mDefaultTabIndex;
    }

    public int getStudyActivityStyle() {
        return mStudyActivityStyle;
    }

    public int getCollapsingToolbarHeight() {
        return mCollapsingToolbarHeight;
    }

    public boolean isFullScreenPlayer() {
        return mFullScreenPlayer;
    }

    public ScaleType getScaleTypePlayer() {
        return mScaleTypePlayer;
    }

    public int getIntentFlags() {
        return mIntentFlags;
    }

    public boolean isEnableReaderFitWidth() {
        return mEnableReaderFitWidth;
    }

    public int getOffscreenPageLimit() {
        return mOffscreenPageLimit;
    }

    /**
     * Chainable builder: each setter stores its value and returns this. The defaults are non-Wifi
     * study off, tab 0, style 0, toolbar height 0, windowed player, flags 0, fit-width off, page
     * limit 1 and FitOriginal scaling.
     */
    public static class Builder {
        private String  mPluginPath;
        /**
         * Boxed Boolean, as is mEnableReaderFitWidth. The constructor unboxes both, so passing
         * null to either setter makes build() throw NullPointerException.
         */
        private Boolean mEnableStudyOnNonWifi          = false;
        private int     mDefaultTabIndex               = 0;
        private int     mStudyActivityStyle            = 0;
        private int     mCollapsingToolbarHeight       = 0;
        private boolean mFullScreenPlayer              = false;
        private int     mIntentFlags                   = 0;
        private Boolean mEnableReaderFitWidth          = false;
        private int     mOffscreenPageLimit            = 1;
        private ScaleType mScaleTypePlayer = ScaleType.FitOriginal;

        /**
         * Each call creates a new configuration from the builder's current values, so one builder
         * can produce several configurations.
         */
        public CourseStudyConfiguration build() {
            return new CourseStudyConfiguration(this);
        }

        public Builder setPluginPath(String pluginPath) {
            mPluginPath = pluginPath;
            return this;
        }

        public Builder setEnableStudyOnNonWifi(Boolean enableStudyOnNonWifi) {
            mEnableStudyOnNonWifi = enableStudyOnNonWifi;
            return this;
        }

        public Builder setDefaultTabIndex(int defaultTabIndex) {
            mDefaultTabIndex = defaultTabIndex;
            return this;
        }

        public Builder setStudyActivityStyle(int studyActivityStyle) {
            mStudyActivityStyle = studyActivityStyle;
            return this;
        }

        public Builder setCollapsingToolbarHeight(int collapsingToolbarHeight) {
            mCollapsingToolbarHeight = collapsingToolbarHeight;
            return this;
        }

        public Builder setFullScreenPlayer(boolean fullScreenPlayer) {
            mFullScreenPlayer = fullScreenPlayer;
            return this;
        }

        public Builder setIntentFlags(int intentFlags) {
            mIntentFlags = intentFlags;
            return this;
        }

        public Builder setEnableReaderFitWidth(Boolean enableReaderFitWidth) {
            mEnableReaderFitWidth = enableReaderFitWidth;
            return this;
        }

        public Builder setScaleTypePlayer(ScaleType scaleTypePlayer) {
            mScaleTypePlayer = scaleTypePlayer;
            return this;
        }

        public Builder setOffscreenPageLimit(int offscreenPageLimit) {
            mOffscreenPageLimit = offscreenPageLimit;
            return this;
        }
    }
}
