/*
 * Lookup contract for resources under the active skin: every kind of resource (drawable, color,
 * color list, arrays, attribute, style, dimension) has a by-name form and an int-id form.
 * getContext, getBaseContext, getTheme and getResources give the skinned context itself, and
 * isOriginal tells whether the app's own resources are the ones in use.
 */
package com.nd.android.skin.loader;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.ArrayRes;
import android.support.annotation.DimenRes;

/**
 * Where a page finds its resources under the current skin: by name in the skin package, or by the
 * id that a resource has in the app.
 */
public interface SkinContext {
    Context getContext();

    Context getBaseContext();

    Theme getTheme();

    Resources getResources();

    /**
     * The spelling getPageageName stands as it is; implementers override it under that name.
     */
    String getPageageName();

    boolean isOriginal();

    Drawable getDrawable(String resName);

    Drawable getDrawable(int originalResId);

    int getColor(String resName);

    int getColor(int originalResId);

    ColorStateList getColorStateList(String resName);

    ColorStateList getColorStateList(int originalResId);

    TypedArray obtainTypedArray(String resName);

    TypedArray obtainTypedArray(@ArrayRes int id);

    int[] getIntArray(String resName);

    int[] getIntArray(@ArrayRes int id);

    String[] getStringArray(String resName);

    String[] getStringArray(@ArrayRes int id);

    CharSequence[] getTextArray(String resName);

    CharSequence[] getTextArray(@ArrayRes int id);

    int getAttrIdentifier(String resName);

    int getAttrIdentifier(int originalResid);

    int getStyleIdentifier(String resName);

    int getStyleIdentifier(int originalResid);

    float getDimension(String resName);

    float getDimension(@DimenRes int id);

    int getDimensionPixelSize(String resName);

    int getDimensionPixelSize(@DimenRes int id);

    /**
     * The int-id lookups share this mapping of an app resource id to the skin's.
     */
    int convertResourceId(int originalResId);
}
