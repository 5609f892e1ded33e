/*
 * Looks up the resource id that a theme attribute points to, trying the caller's context theme
 * first and falling back to the chat module theme; resourceId stays 0 where neither theme resolves
 * the attribute.
 */
package com.nd.module_im.im.util;

import android.content.Context;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import com.nd.app.factory.chinesepropertyedu.R;

/**
 * Reads the chat theme's attributes.
 */
public final class ThemeUtils {

    private ThemeUtils() {
    }

    /**
     * The resource that the attribute names in the context's theme, else in the chat's theme
     * (im_chat_IMModuleTheme).
     */
    public static int getAttrResourceId(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            new ContextThemeWrapper(context, R.style.im_chat_IMModuleTheme).getTheme().resolveAttribute(attr, value, true);
        }
        return value.resourceId;
    }
}
