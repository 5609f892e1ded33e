/*
 * Converts dp to pixels by the screen density, rounding half up: 10 dp at density 1.5 gives 15.5,
 * cut to 15.
 */
package com.nd.android.store.util;

import android.content.Context;

/**
 * Converts sizes for the screen.
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
