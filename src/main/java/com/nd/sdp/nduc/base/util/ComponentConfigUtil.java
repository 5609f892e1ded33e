/*
 * Reads boolean and integer properties of a component found by id through AppFactory, and falls
 * back to the caller's default value.
 */
package com.nd.sdp.nduc.base.util;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;

/**
 * The properties that the container hands a component (G_*_components_android_config_data).
 */
public final class ComponentConfigUtil {

    private ComponentConfigUtil() {
    }

    public static boolean getComponentPropertyBool(String componentId, String key, boolean defaultValue) {
        ComponentBase component = AppFactory.instance().getComponent(componentId);
        // When no component is registered under the id, the default is returned and no property is
        // read at all.
        return component == null ? defaultValue : component.getPropertyBool(key, defaultValue);
    }

    public static int getComponentPropertyInt(String componentId, String key, int defaultValue) {
        ComponentBase component = AppFactory.instance().getComponent(componentId);
        return component == null ? defaultValue : component.getPropertyInt(key, defaultValue);
    }
}
