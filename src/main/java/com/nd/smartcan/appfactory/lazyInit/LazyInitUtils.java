/*
 * Checks the component ids that a page needs against the container and logs any that are absent.
 */
package com.nd.smartcan.appfactory.lazyInit;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

/**
 * Starts the components that a page depends on before the page runs. This container starts every
 * component of the build when the app starts, so what is left is to tell of those the page needs
 * that the build lacks.
 */
public final class LazyInitUtils {

    private LazyInitUtils() {
    }

    public static void startComponentInit(List<String> componentIds) {
        // A null list means the page declares no dependencies.
        if (componentIds == null) {
            return;
        }
        for (String id : componentIds) {
            // Nothing is started here; an id the container does not know is only logged as a
            // warning.
            if (AppFactory.instance().getComponent(id) == null) {
                Logger.w(LazyInitUtils.class, "the page needs component " + id + ", which is not in this build");
            }
        }
    }
}
