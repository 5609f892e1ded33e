/*
 * Answers resource requests for the app from the active skin. restore sets the skin's Resources
 * and package name, and isOriginal reports whether that package is just the app's own. Lookups by
 * name search the skin package directly. Lookups by one of the app's resource ids go through
 * convertResourceId, which maps the id to the skin resource with the same type and entry name. A
 * resource the skin lacks is logged or printed and yields null for objects or 0 for numbers.
 */
package com.nd.android.skin.loader;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.Resources.NotFoundException;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ArrayRes;
import android.support.annotation.DimenRes;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

public class SystemSkinContext implements SkinContext {
    /**
     * Skin resources, null until restore is called, so lookups need restore to run first.
     */
    private Resources mResources;
    private Context mBaseContext;
    /**
     * Package name searched by getIdentifier; when empty or equal to the app's own name, the
     * original skin is active.
     */
    private String mPackageName;

    public SystemSkinContext(Context baseContext) {
        mBaseContext = baseContext;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Context getContext() {
        return mBaseContext;
    }

    @Override
    public Context getBaseContext() {
        return mBaseContext;
    }

    @Override
    public Theme getTheme() {
        // The original skin uses the app context's theme as it is; otherwise each call builds a
        // new skin theme.
        return isOriginal()
            ? mBaseContext.getTheme()
            : getNewTheme(mBaseContext);
    }

    @Override
    public Resources getResources() {
        return mResources;
    }

    @Override
    public String getPageageName() {
        return mPackageName;
    }

    @Override
    public boolean isOriginal() {
        // TextUtils.isEmpty also covers null, so an unset package name counts as original and
        // convertResourceId passes ids through unchanged.
        return TextUtils.isEmpty(mPackageName)
            ? true
            : mPackageName.equals(mBaseContext.getPackageName());
    }

    @Override
    public Drawable getDrawable(String resName) {
        int resId = mResources.getIdentifier(resName, "drawable", mPackageName);
        Drawable drawable = null;
        if (resId != 0) {
            // Below LOLLIPOP_MR1 the one-argument getDrawable is used; otherwise a null theme is
            // passed, so the drawable is not styled by any theme.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
                drawable = mResources.getDrawable(resId);
            } else {
                drawable = mResources.getDrawable(resId, null);
            }
        } else {
            Logger.w(SystemSkinContext.class, "the resource " + resName
                + " is not exists in this skin package");
        }
        return drawable;
    }

    @Override
    public Drawable getDrawable(int originalResId) {
        int resId = convertResourceId(originalResId);
        Drawable drawable = null;
        // Each by-id getter checks the converted id first, so a resource the skin lacks logs a
        // warning and returns null or 0 instead of reaching Resources.
        if (resId == 0) {
            Logger.w(SystemSkinContext.class, "getDrawable() could not find resId at skin file:"
                + originalResId);
        } else {
            drawable = mResources.getDrawable(resId);
        }
        return drawable;
    }

    @Override
    public int getColor(String resName) {
        int resId = mResources.getIdentifier(resName, "color", mPackageName);
        int color = 0;
        try {
            // A name absent from the skin gives id 0, which Resources rejects with
            // NotFoundException. The catch turns that into 0, the same value as a fully
            // transparent color.
            color = mResources.getColor(resId);
        }
        catch (NotFoundException e) {
            e.printStackTrace();
        }

        return color;
    }

    @Override
    public int getColor(int originalResId) {
        int resId = convertResourceId(originalResId);
        int color = 0;
        if (resId == 0) {
            Logger.w(SystemSkinContext.class, "getColor() could not find resId at skin file:"
                + originalResId);
        } else {
            color = mResources.getColor(resId);
        }
        return color;
    }

    @Override
    public ColorStateList getColorStateList(String resName) {
        // Unlike getColor(String), a zero id is checked before calling Resources, and a
        // NotFoundException for a present id is logged with the name.
        int resId = mResources.getIdentifier(resName, "color", mPackageName);
        if (resId != 0) {
            try {
                return mResources.getColorStateList(resId);
            }
            catch (NotFoundException e) {
                e.printStackTrace();
                Logger.w(getClass(), "resName = " + resName + " NotFoundException :" + e.getMessage());
            }
        } else {
            Logger.w(Resources.class, "the resource " + resName
                + " is not exists in this skin package");
        }
        return null;
    }

    @Override
    public ColorStateList getColorStateList(int originalResId) {
        int resId = convertResourceId(originalResId);
        ColorStateList colorStateList = null;
        if (resId != 0 || resId != 0) {
            colorStateList = mResources.getColorStateList(resId);
        } else {
            Logger.w(SystemSkinContext.class,
                "getColorStateList() could not find resId at skin file:" + originalResId);
        }
        return colorStateList;
    }

    @Override
    public TypedArray obtainTypedArray(String resName) {
        // As in getColor(String), a missing name reaches Resources as id 0; the NotFoundException
        // is caught and null is returned.
        int resId = mResources.getIdentifier(resName, "array", mPackageName);
        TypedArray typedArray = null;
        try {
            typedArray = mResources.obtainTypedArray(resId);
        }
        catch (NotFoundException e) {
            e.printStackTrace();
        }
        return typedArray;
    }

    @Override
    public TypedArray obtainTypedArray(@ArrayRes int id) {
        int resId = convertResourceId(id);
        TypedArray typedArray = null;
        if (resId == 0) {
            Logger.w(SystemSkinContext.class, "obtainTypedArray() could not find resId at skin file:"
                + id);
        } else {
            typedArray = mResources.obtainTypedArray(resId);
        }
        return typedArray;
    }

    @Override
    public int[] getIntArray(String resName) {
        int resId = mResources.getIdentifier(resName, "array", mPackageName);
        int[] intArray = null;
        try {
            intArray = mResources.getIntArray(resId);
        }
        catch (NotFoundException e) {
            e.printStackTrace();
        }
        return intArray;
    }

    @Override
    public int[] getIntArray(@ArrayRes int id) {
        int resId = convertResourceId(id);
        int[] intArray = null;
        if (resId == 0) {
            Logger.w(SystemSkinContext.class, "getIntArray() could not find resId at skin file:"
                + id);
        } else {
            intArray = mResources.getIntArray(resId);
        }
        return intArray;
    }

    @Override
    public String[] getStringArray(String resName) {
        int resId = mResources.getIdentifier(resName, "array", mPackageName);
        String[] intArray = null;
        try {
            intArray = mResources.getStringArray(resId);
        }
        catch (NotFoundException e) {
            e.printStackTrace();
        }
        return intArray;
    }

    @Override
    public String[] getStringArray(@ArrayRes int id) {
        int resId = convertResourceId(id);
        String[] strings = null;
        if (resId == 0) {
            Logger.w(SystemSkinContext.class,
                "getStringArray() could not find resId at skin file:" + id);
        } else {
            strings = mResources.getStringArray(resId);
        }
        return strings;
    }

    @Override
    public CharSequence[] getTextArray(String resName) {
        int resId = mResources.getIdentifier(resName, "array", mPackageName);
        CharSequence[] intArray = null;
        try {
            intArray = mResources.getTextArray(resId);
        }
        catch (NotFoundException e) {
            e.printStackTrace();
        }
        return intArray;
    }

    @Override
    public CharSequence[] getTextArray(@ArrayRes int id) {
        int resId = convertResourceId(id);
        CharSequence[] chars = null;
        if (resId == 0) {
            Logger.w(SystemSkinContext.class, "getTextArray() could not find resId at skin file:"
                + id);
        } else {
            chars = mResources.getTextArray(resId);
        }
        return chars;
    }

    @Override
    public int getAttrIdentifier(String resName) {
        // Returns 0 when the skin package has no attr of that name.
        return mResources.getIdentifier(resName, "attr", mPackageName);
    }

    @Override
    public int getAttrIdentifier(int originalResid) {
        return convertResourceId(originalResid);
    }

    @Override
    public int getStyleIdentifier(String resName) {
        // Returns 0 when the skin package has no style of that name.
        return mResources.getIdentifier(resName, "style", mPackageName);
    }

    @Override
    public int getStyleIdentifier(int originalResid) {
        return convertResourceId(originalResid);
    }

    @Override
    public float getDimension(String resName) {
        int resId = mResources.getIdentifier(resName, "dimen", mPackageName);
        float dimen = 0;
        try {
            dimen = mResources.getDimension(resId);
        }
        catch (NotFoundException e) {
            e.printStackTrace();
        }
        return dimen;
    }

    @Override
    public float getDimension(@DimenRes int id) {
        int resId = convertResourceId(id);
        float dimen = 0;
        if (resId == 0) {
            Logger.w(SystemSkinContext.class, "getDimension() could not find resId at skin file:"
                + id);
        } else {
            dimen = mResources.getDimension(resId);
        }
        return dimen;
    }

    @Override
    public int getDimensionPixelSize(String resName) {
        // A missing name again becomes id 0, and the caught NotFoundException leaves the size at
        // 0.
        int resId = mResources.getIdentifier(resName, "dimen", mPackageName);
        int dimen = 0;
        try {
            dimen = mResources.getDimensionPixelSize(resId);
        }
        catch (NotFoundException e) {
            e.printStackTrace();
        }
        return dimen;
    }

    @Override
    public int getDimensionPixelSize(@DimenRes int id) {
        int resId = convertResourceId(id);
        int dimen = 0;
        if (resId == 0) {
            Logger.w(SystemSkinContext.class, "getDimension() could not find resId at skin file:"
                + id);
        } else {
            dimen = mResources.getDimensionPixelSize(resId);
        }
        return dimen;
    }

    @Override
    public int convertResourceId(int originalResId) {
        int resId;
        if (isOriginal()) {
            resId = originalResId;
        } else {
            String resType = mBaseContext.getResources().getResourceTypeName(originalResId);
            String resName = mBaseContext.getResources().getResourceEntryName(originalResId);
            resId = mResources.getIdentifier(resName, resType, mPackageName);
        }
        return resId;
    }

    /**
     * Builds a theme from the skin Resources by forcing in the skin style that has the same entry
     * name as the application's manifest theme.
     */
    private Theme getNewTheme(Context originalContext) {
        int originalThemeId = mBaseContext.getApplicationInfo().theme;
        String themeName = mBaseContext.getResources().getResourceEntryName(originalThemeId);
        Theme newTheme = getResources().newTheme();
        int newThemeIdentifier = getStyleIdentifier(themeName);
        newTheme.applyStyle(newThemeIdentifier, true);
        return newTheme;
    }

    /**
     * Switches the active skin; passing the app's own package name, or an empty one, makes
     * isOriginal true again.
     */
    public void restore(Resources resources, String packageName) {
        mResources = resources;
        mPackageName = packageName;
    }
}
