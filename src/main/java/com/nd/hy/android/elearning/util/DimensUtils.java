/*
 * Pixel conversions and screen-width lookups read from the display metrics of the given context or
 * activity.
 */
package com.nd.hy.android.elearning.util;

import android.app.Activity;
import android.content.Context;

/**
 * Sizes on the screen: dp to px, the screen's width, a height kept at a given ratio.
 */
public class DimensUtils {

    public static int dip2px(Context context, int dp) {
        // Adding 0.5f before the int cast rounds to the nearest pixel: 3dp at density 1.5 is 4.5,
        // which becomes 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The height for the given width at the ratio widthScale:heightScale (5:2 on 1080 gives 432).
     */
    public static int getScaleHight(int widthScale, int heightScale, int width) {
        // Multiplying before dividing keeps precision in integer arithmetic: 5:2 on 1081 gives
        // 2162 / 5 = 432. A widthScale of 0 throws ArithmeticException.
        return width * heightScale / widthScale;
    }
}
