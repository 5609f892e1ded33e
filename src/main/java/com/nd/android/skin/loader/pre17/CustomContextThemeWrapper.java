/*
 * Wraps a base context but answers getTheme and getResources with the pair given at construction;
 * every other call goes to the base context.
 */
package com.nd.android.skin.loader.pre17;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

/**
 * A page context with the skin's theme and resources, for platforms whose ContextThemeWrapper
 * can't take them.
 */
public class CustomContextThemeWrapper extends ContextWrapper {
    /**
     * Fixed at construction, so showing another skin needs a new wrapper.
     */
    private final Resources.Theme mTheme;
    private final Resources mResources;

    public CustomContextThemeWrapper(Context base, Resources.Theme theme, Resources resources) {
        super(base);
        mTheme = theme;
        mResources = resources;
    }

    @Override
    public Resources.Theme getTheme() {
        return mTheme;
    }

    @Override
    public Resources getResources() {
        return mResources;
    }
}
