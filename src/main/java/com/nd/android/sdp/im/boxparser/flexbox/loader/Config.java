/*
 * Rendering settings: an image loader, a span loader, a click callback, a state query, default
 * background, hr and button colors, and an arrow resource id. Instances come only from
 * newConfig().build(), because both constructors are private. The Builder gathers values through
 * chained setters, and build copies them into a new Config. Fields are set only in the
 * constructor, and the getters return them as given.
 */
package com.nd.android.sdp.im.boxparser.flexbox.loader;

import android.graphics.Color;
import android.support.annotation.ColorInt;

import com.nd.sdp.imapp.fix.ImAppFix;

public class Config {

    public static final String TAG = "FlexBox";

    @ColorInt
    private int defaultBgColor = Color.GRAY;

    @ColorInt
    private int defaultHrColor = Color.GRAY;

    @ColorInt
    private int defaultButtonColor = Color.GRAY;

    private ImageLoader imageDisplayLoader;
    private SpanLoader spanLoader;
    private OnElementClick onElementClick;
    private StateQuery stateQuery;
    private int arrowResId;

    private Config(Builder builder){
        imageDisplayLoader = builder.imageDisplayLoader;
        spanLoader = builder.spanLoader;
        onElementClick = builder.onElementClick;
        stateQuery = builder.stateQuery;
        // The Color.GRAY initializers above are always overwritten here, so a color never set on
        // the Builder ends up as 0, fully transparent.
        defaultBgColor = builder.defaultBgColor;
        defaultHrColor = builder.defaultHrColor;
        defaultButtonColor = builder.defaultButtonColor;
        arrowResId = builder.arrowResId;
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    /**
     * Create the instance of {@link Builder}.
     *
     * @return Config.Builder instance
     */
    public static Builder newConfig() {
        return new Builder();
    }

    public ImageLoader getImageDisplayLoader() {
        return imageDisplayLoader;
    }

    public SpanLoader getSpanLoader() {
        return spanLoader;
    }

    public OnElementClick getOnElementClick() {
        return onElementClick;
    }

    public StateQuery getStateQuery() {
        return stateQuery;
    }

    public int getDefaultBgColor() {
        return defaultBgColor;
    }

    public int getDefaultHrColor() {
        return defaultHrColor;
    }

    public int getDefaultButtonColor() {
        return defaultButtonColor;
    }

    public int getArrowResId() {
        return arrowResId;
    }

    public static final class Builder {

        /**
         * Loaders and callbacks left unset reach the Config as null; unset ints stay 0.
         */
        private ImageLoader imageDisplayLoader;
        private SpanLoader spanLoader;
        private OnElementClick onElementClick;
        private StateQuery stateQuery;
        private int defaultBgColor;
        private int defaultHrColor;
        private int defaultButtonColor;
        private int arrowResId;

        private Builder() {
            if (Boolean.FALSE) {
                System.out.println(ImAppFix.class);
            }
        }

        public Config build() {
            // Each call copies the Builder's current values, so a Builder can be reused and later
            // setter calls do not change Configs already built.
            return new Config(this);
        }

        public Builder imageDisplayLoader(ImageLoader imageDisplayLoader) {
            this.imageDisplayLoader = imageDisplayLoader;
            return this;
        }

        public Builder spanLoader(SpanLoader spanLoader) {
            this.spanLoader = spanLoader;
            return this;
        }

        public Builder onElementClick(OnElementClick onElementClick) {
            this.onElementClick = onElementClick;
            return this;
        }

        public Builder stateQuery(StateQuery stateQuery) {
            this.stateQuery = stateQuery;
            return this;
        }

        public Builder defaultBgColor(int mDefaultBgColor) {
            this.defaultBgColor = mDefaultBgColor;
            return this;
        }

        public Builder defaultHrColor(int mDefaultHrColor) {
            this.defaultHrColor = mDefaultHrColor;
            return this;
        }

        public Builder defaultButtonColor(int mDefaultButtonColor) {
            this.defaultButtonColor = mDefaultButtonColor;
            return this;
        }

        public Builder arrowResId(int resid) {
            this.arrowResId = resid;
            return this;
        }

    }
}
