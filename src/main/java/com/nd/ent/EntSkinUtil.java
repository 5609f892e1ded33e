/*
 * Resolves colour resources through ContextCompat. It uses Context.getColor on newer platforms and
 * the Resources lookup before them.
 */
package com.nd.ent;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;

/**
 * The colours of the app's skin.
 */
public final class EntSkinUtil {

    private EntSkinUtil() {
    }

    public static int getColor(Context context, @ColorRes int resId) {
        return ContextCompat.getColor(context, resId);
    }
}
