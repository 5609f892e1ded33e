/*
 * Resolves skin attribute names to SkinAttr handlers, kept by one lazily created shared instance.
 * Handlers registered through addAttr are checked first. On a miss, getSkinAttr reads the app's
 * manifest meta-data once, creates every SkinAttr class listed there by reflection, and keeps them
 * in a second map that serves as a fallback.
 */
package com.nd.android.skin.attr;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.util.Log;

import com.nd.android.skin.Skin;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttrFactory {
    private static AttrFactory mInstance;
    private static final String TAG = "AttrFactory";

    /**
     * Keyed by getAttrName(), so a later addAttr with the same name replaces the earlier handler.
     */
    private Map<String, SkinAttr> mAttrs = new HashMap<String, SkinAttr>();

    public static AttrFactory getInstance() {
        if (mInstance == null) {
            mInstance = new AttrFactory();
        }
        return mInstance;
    }

    private AttrFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @RestrictTo({ RestrictTo.Scope.LIBRARY })
    private void initFromManifest() {
        // The map is assigned before parsing. Once this runs, getSkinAttr never reloads, even when
        // the manifest lists nothing or parsing below throws and leaves the map empty.
        mAttrsFromManifest = new HashMap<String, SkinAttr>();
        List<SkinAttr> skinAttrs = fromManifest(Skin.getSystemSkinContext().getContext());
        if (skinAttrs != null) {
            for (SkinAttr skinAttr: skinAttrs) {
                mAttrsFromManifest.put(skinAttr.getAttrName(), skinAttr);
            }
        }
    }

    public AttrFactory addAttr(SkinAttr skinAttr) {
        mAttrs.put(skinAttr.getAttrName(), skinAttr);
        return this;
    }

    /**
     * Marker value: a meta-data entry counts only when its value equals this string, and then the
     * entry's name is taken as the SkinAttr class to load. Bundle values that are not strings
     * never match.
     */
    private static final Object PROVIDER_META_KEY = "com.nd.sdp.android.skin.ATTRIBUTE";

    @Nullable
    private Map<String, SkinAttr> mAttrsFromManifest = null;

    public SkinAttr getSkinAttr(String attrName) {
        SkinAttr skinAttr = mAttrs.get(attrName);

        // Only a miss in mAttrs starts the manifest read, and only while the fallback map has
        // never been built.
        if (skinAttr == null && mAttrsFromManifest == null) {
            initFromManifest();
        }

        // manifest-declared attributes are only a fallback for ones not registered via addAttr
        if (skinAttr == null && mAttrsFromManifest != null && !mAttrsFromManifest.isEmpty()) {
            skinAttr = mAttrsFromManifest.get(attrName);
        }

        return skinAttr;
    }

    private List<SkinAttr> fromManifest(Context context) {
        List<SkinAttr> attrArrayList = new ArrayList<SkinAttr>();
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            // With no meta-data at all the result is null rather than an empty list;
            // initFromManifest skips null, leaving its map empty.
            if (ai.metaData == null) {
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "Got null app info metadata");
                }
                attrArrayList = null;
            } else {
                if (Log.isLoggable(TAG, Log.VERBOSE)) {
                    Log.v(TAG, "Got app info metadata: " + ai.metaData);
                }
                for (String key : ai.metaData.keySet()) {
                    if (PROVIDER_META_KEY.equals(ai.metaData.get(key))) {
                        SkinAttr skinAttr = parseModule(key);
                        attrArrayList.add(skinAttr);
                    }
                }
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "Finished loading Glide modules");
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            // A lookup failure for the app's own package is rethrown unchecked, so it propagates
            // out of getSkinAttr.
            throw new RuntimeException("Unable to find metadata to parse Attr", e);
        }
        return attrArrayList;
    }

    /**
     * Loads the named class and calls its no-argument constructor. A missing class, a missing or
     * inaccessible constructor, or a class that is not a SkinAttr each throw, which aborts the
     * whole manifest load.
     */
    private static SkinAttr parseModule(String className) {
        Class<?> clazz;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Unable to find SkinAttr implementation", e);
        }
        Object module = null;

        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            module = constructor.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("Unable to instantiate SkinAttr implementation for " + clazz, e);
        }

        if (!(module instanceof SkinAttr)) {
            throw new RuntimeException("Expected instanceof SkinAttr, but found: " + module);
        }
        return (SkinAttr) module;
    }
}
