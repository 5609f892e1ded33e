/*
 * Gives pages one fixed font style resource, always the normal style, to apply to their theme
 * before inflating views.
 */
package com.nd.sdp.android.common.res;

import com.nd.app.factory.chinesepropertyedu.R;

/**
 * The font style that pages apply to their theme before they make their views.
 */
public final class FontPref {

    private FontPref() {
    }

    public static int getFontStyle() {
        return R.style.CommonFontStyleNormal;
    }
}
