/*
 * Single entry point for adding a tab selection listener, passing it on to
 * TabLayout.addOnTabSelectedListener.
 */
package com.nd.sdp.android.support;

import android.support.design.widget.TabLayout;

/**
 * Adds a tab listener in the form that the support library in use offers.
 */
public final class TabLayoutCompat {

    private TabLayoutCompat() {
    }

    public static void addOnTabSelectedListener(TabLayout tabLayout, TabLayout.OnTabSelectedListener listener) {
        tabLayout.addOnTabSelectedListener(listener);
    }
}
