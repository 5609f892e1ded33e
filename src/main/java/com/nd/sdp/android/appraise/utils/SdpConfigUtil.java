/*
 * Reads this component's settings from AppFactory by its component id. Each getter looks the
 * component up again and falls back to a default when it is missing.
 */
package com.nd.sdp.android.appraise.utils;

import android.graphics.Color;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;

/**
 * The appraisal component's properties (G_*_components_android_config_data).
 */
public final class SdpConfigUtil {
    private static final String COMPONENT_ID = "com.nd.sdp.component.elearning-appraise-pro";

    private SdpConfigUtil() {
    }

    private static ComponentBase component() {
        return AppFactory.instance().getComponent(COMPONENT_ID);
    }

    /** The code of the feedback form that reports go to; null when none is set. */
    public static String getFeedBackCode() {
        ComponentBase component = component();
        // Returns null both when the component is missing and when the key is unset, so callers
        // cannot tell the two apart.
        return component == null ? null : component.getProperty("feedback_code");
    }

    public static boolean isCensorCheckEnable() {
        ComponentBase component = component();
        // A missing component gives false, but a present component with the key unset gives true.
        return component != null && component.getPropertyBool("censor_check_enable", true);
    }

    public static int getCensorHighlightColor() {
        ComponentBase component = component();
        try {
            // A missing component or key gives "#FF0000". A value that Color.parseColor rejects,
            // such as "#GG0000", ends in Color.RED, the same colour.
            return Color.parseColor(component == null ? "#FF0000" : component.getProperty("censor_highlight_color", "#FF0000"));
        } catch (IllegalArgumentException e) {
            return Color.RED;
        }
    }
}
