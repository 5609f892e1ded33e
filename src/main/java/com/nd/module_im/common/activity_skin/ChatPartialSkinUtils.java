/*
 * Passes chat colour and drawable lookups straight to CommonSkinUtils, so skin changes apply
 * through one place; resId is a resource id.
 */
package com.nd.module_im.common.activity_skin;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.nd.sdp.android.common.res.utils.CommonSkinUtils;

/**
 * The chat pages' colours and drawables, through the app's skin.
 */
public final class ChatPartialSkinUtils {

    private ChatPartialSkinUtils() {
    }

    public static int getColor(Context context, int resId) {
        return CommonSkinUtils.getColor(context, resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return CommonSkinUtils.getDrawable(context, resId);
    }
}
