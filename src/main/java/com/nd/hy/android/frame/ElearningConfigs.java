/*
 * Keeps one component in a static field after init and reads the business type from its properties
 * on each call, falling back to an empty string.
 */
package com.nd.hy.android.frame;

import com.nd.smartcan.appfactory.component.ComponentBase;

/**
 * The e-learning settings of the app: the component that they are read from.
 */
public final class ElearningConfigs {

    private static ComponentBase sComponent;

    private ElearningConfigs() {
    }

    /** Keeps the component whose properties hold the settings. */
    public static void init(ComponentBase component) {
        // A later init replaces the component, and every getBizType after it reads from the new
        // one.
        sComponent = component;
    }

    /** The business type the e-learning settings are kept under ("" when none is set). */
    public static String getBizType() {
        return sComponent == null ? "" : sComponent.getProperty("biz_type", "");
    }
}
