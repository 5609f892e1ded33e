/*
 * Factory for pay channel views. createSelector builds a selector whose grid shows the channels in
 * the given number of columns.
 */
package com.nd.sdp.android.paychannelview.out;

import android.app.Activity;

/**
 * Makes the views that let the user choose a pay channel.
 */
public final class PayChannelHelper {

    private PayChannelHelper() {
    }

    /** A selector showing the channels in that many columns. */
    public static PayChannelSelector createSelector(Activity activity, int columns) {
        return new PayChannelSelector(activity, columns);
    }
}
