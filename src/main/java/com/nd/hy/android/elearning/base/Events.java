/*
 * Gives the e-learning code one place to remove sticky events from the shared EventBus by name.
 */
package com.nd.hy.android.elearning.base;

import com.nd.hy.android.commons.bus.EventBus;

/**
 * The e-learning events on the app's event bus.
 */
public class Events {

    /** Drops a sticky event so that it reaches no later receiver. */
    public static void clearStickyEvents(String name) {
        EventBus.clearStickyEvents(name);
    }
}
