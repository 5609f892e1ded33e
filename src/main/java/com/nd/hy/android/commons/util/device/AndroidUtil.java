package com.nd.hy.android.commons.util.device;

import android.content.Context;

/**
 * 设备信息工具
 */
public final class AndroidUtil {

    private AndroidUtil() {
    }

    /** The status bar's height in pixels, 0 when the system names none. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
