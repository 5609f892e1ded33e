/*
 * Gives one page its own skinned Context and Theme while passing resource lookups on to a shared
 * base SkinContext. When the base skin is not the original one, getContext wraps the page's
 * context in a fresh ContextThemeWrapper whose resources are the skin's. Its theme comes from
 * getNewTheme, which copies the base skin theme and then applies the skin's style named like the
 * page's own theme. enableMenuChangeable uses getDrawable(int) to swap menu icons for the skin's
 * versions.
 */
package com.nd.android.skin.loader;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ArrayRes;
import android.support.annotation.DimenRes;
import android.view.ContextThemeWrapper;

import com.nd.android.skin.loader.pre17.CustomContextThemeWrapper;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class PageContext implements SkinContext {
    /**
     * The page's own context; its theme id decides which skin style getNewTheme layers on top.
     */
    private Context mBaseContext;
    /**
     * Shared skin context that answers resource lookups and decides isOriginal.
     */
    private SkinContext mBaseSkinContext;

    public PageContext(Context baseContext, SkinContext baseSkinContext) {
        mBaseContext = baseContext;
        mBaseSkinContext = baseSkinContext;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Gives the menu's items the skin's icons: each item that the menu resource gives an icon
     * gets the skin's drawable of that icon.
     */
    public void enableMenuChangeable(android.app.Activity activity, android.view.Menu menu, int menuRes) {
        // The menu resource is read from the activity, not the skin, so item and icon ids are the
        // app's originals; getDrawable(int) then maps each icon id to the skin's drawable of the
        // same name.
        android.content.res.XmlResourceParser parser = activity.getResources().getXml(menuRes);
        String ns = "http://schemas.android.com/apk/res/android";
        try {
            for (int event = parser.getEventType(); event != org.xmlpull.v1.XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == org.xmlpull.v1.XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    // getAttributeResourceValue returns the default 0 when the attribute is
                    // missing, so items lacking an id or an icon are skipped instead of looked up.
                    int id = parser.getAttributeResourceValue(ns, "id", 0);
                    int icon = parser.getAttributeResourceValue(ns, "icon", 0);
                    android.view.MenuItem item = id == 0 ? null : menu.findItem(id);
                    Drawable drawable = icon == 0 ? null : getDrawable(icon);
                    if (item != null && drawable != null) {
                        item.setIcon(drawable);
                    }
                }
            }
        } catch (org.xmlpull.v1.XmlPullParserException | java.io.IOException e) {
            // A malformed menu only logs a warning; icons already set before the error stay
            // applied.
            com.nd.smartcan.commons.util.logger.Logger.w(PageContext.class, "menu unreadable: " + e.getMessage());
        } finally {
            // Runs on success and on failure, so the parser from getXml is always released.
            parser.close();
        }
    }

    @Override
    public Context getContext() {
        // While the original skin is active the page context is returned unchanged; otherwise each
        // call builds a new wrapper, so two calls never return the same object.
        return isOriginal()
            ? mBaseContext
            : getNewContext(mBaseContext);
    }

    @Override
    public Context getBaseContext() {
        return mBaseContext;
    }

    @Override
    public Theme getTheme() {
        return isOriginal()
            ? mBaseContext.getTheme()
            : getNewTheme(mBaseContext);
    }

    @Override
    public Resources getResources() {
        // Resources and every lookup below come from the base skin context; only the context and
        // theme differ per page.
        return mBaseSkinContext.getResources();
    }

    @Override
    public String getPageageName() {
        return mBaseSkinContext.getPageageName();
    }

    @Override
    public boolean isOriginal() {
        return mBaseSkinContext.isOriginal();
    }

    @Override
    public Drawable getDrawable(String resName) {
        return mBaseSkinContext.getDrawable(resName);
    }

    @Override
    public Drawable getDrawable(int originalResId) {
        return mBaseSkinContext.getDrawable(originalResId);
    }

    @Override
    public int getColor(String resName) {
        return mBaseSkinContext.getColor(resName);
    }

    @Override
    public int getColor(int originalResId) {
        return mBaseSkinContext.getColor(originalResId);
    }

    @Override
    public ColorStateList getColorStateList(String resName) {
        return mBaseSkinContext.getColorStateList(resName);
    }

    @Override
    public ColorStateList getColorStateList(int originalResId) {
        return mBaseSkinContext.getColorStateList(originalResId);
    }

    @Override
    public TypedArray obtainTypedArray(String resName) {
        return mBaseSkinContext.obtainTypedArray(resName);
    }

    @Override
    public TypedArray obtainTypedArray(@ArrayRes int id) {
        return mBaseSkinContext.obtainTypedArray(id);
    }

    @Override
    public int[] getIntArray(String resName) {
        return new int[0];
    }

    @Override
    public int[] getIntArray(@ArrayRes int id) {
        return mBaseSkinContext.getIntArray(id);
    }

    @Override
    public String[] getStringArray(String resName) {
        return new String[0];
    }

    @Override
    public String[] getStringArray(@ArrayRes int id) {
        return mBaseSkinContext.getStringArray(id);
    }

    @Override
    public CharSequence[] getTextArray(String resName) {
        return new CharSequence[0];
    }

    @Override
    public CharSequence[] getTextArray(@ArrayRes int id) {
        return mBaseSkinContext.getTextArray(id);
    }

    @Override
    public int getAttrIdentifier(String resName) {
        return mBaseSkinContext.getAttrIdentifier(resName);
    }

    @Override
    public int getAttrIdentifier(int originalResid) {
        return mBaseSkinContext.getAttrIdentifier(originalResid);
    }

    @Override
    public int getStyleIdentifier(String resName) {
        return mBaseSkinContext.getStyleIdentifier(resName);
    }

    @Override
    public int getStyleIdentifier(int originalResid) {
        return mBaseSkinContext.getStyleIdentifier(originalResid);
    }

    @Override
    public float getDimension(String resName) {
        return mBaseSkinContext.getDimension(resName);
    }

    @Override
    public float getDimension(@DimenRes int id) {
        return mBaseSkinContext.getDimension(id);
    }

    @Override
    public int getDimensionPixelSize(String resName) {
        return mBaseSkinContext.getDimensionPixelSize(resName);
    }

    @Override
    public int getDimensionPixelSize(@DimenRes int id) {
        return mBaseSkinContext.getDimensionPixelSize(id);
    }

    @Override
    public int convertResourceId(int originalResId) {
        return mBaseSkinContext.convertResourceId(originalResId);
    }

    /**
     * The SDK level picks how the wrapper gets the skin resources and new theme. From M on, the
     * theme goes to the constructor and only mResources is replaced. From JELLY_BEAN_MR1, the
     * wrapper is created with theme id 0 and both mResources and mTheme are set by reflection.
     * Older levels use CustomContextThemeWrapper, which takes both directly.
     */
    private Context getNewContext(Context originalContext) {
        Context contextThemeWrapper;
        Theme newTheme = getNewTheme(originalContext);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Theme theme = newTheme;
            contextThemeWrapper = new ContextThemeWrapper(originalContext, theme);

            replaceObjMember(contextThemeWrapper, "mResources", getResources());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            contextThemeWrapper=  new ContextThemeWrapper(originalContext, 0);
            replaceObjMember(contextThemeWrapper, "mResources", getResources());
            replaceObjMember(contextThemeWrapper, "mTheme", newTheme);
        } else {
            contextThemeWrapper = new CustomContextThemeWrapper(originalContext, newTheme, getResources());
        }
        return contextThemeWrapper;
    }

    /**
     * Looks the field up on ContextThemeWrapper itself, whatever the object's runtime class. A
     * missing or inaccessible field is printed and ignored, leaving that field as the constructor
     * set it.
     */
    private void replaceObjMember(Object object, String fieldName, Object value) {
        Class<?> contextClass = android.view.ContextThemeWrapper.class;
        Field field = null;
        try {
            field = contextClass.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(object, value);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the theme from the skin Resources. It first copies the base skin context's theme;
     * then, if the page context reports a theme id, it applies the skin style with the same entry
     * name, forced so its values override the copied ones. For example, a page themed with a style
     * named PageTheme gets the skin's PageTheme layered over the base skin theme. An id of 0
     * leaves the copied theme alone.
     */
    private Theme getNewTheme(Context contex) {
        int originalThemeId = getOriginalThemeId(contex);
        Theme newTheme = getResources().newTheme();
        newTheme.setTo(mBaseSkinContext.getTheme());
        if (originalThemeId == 0) {
            return newTheme;
        }
        String themeName = contex.getResources().getResourceEntryName(originalThemeId);
        int newThemeIdentifier = getStyleIdentifier(themeName);
        newTheme.applyStyle(newThemeIdentifier, true);

        return newTheme;
    }

    /**
     * Reads the theme resource id through Context's getThemeResId, found and made accessible by
     * reflection. Any failure is printed and yields 0, which getNewTheme treats as no page theme
     * to apply.
     */
    public static int getOriginalThemeId(Context context) {
        int resId = 0;
        try {
            context.getTheme();
            Class<?> contextClass = Context.class;
            Method getThemeResId = contextClass.getDeclaredMethod("getThemeResId");
            getThemeResId.setAccessible(true);
            resId = (Integer) getThemeResId.invoke(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resId;
    }

    /**
     * Shortcut to the system skin context held by the SkinManager singleton.
     */
    public static SkinContext getSystemSkinContext() {
        return SkinManager.getInstance().getSystemSkinContext();
    }
}
