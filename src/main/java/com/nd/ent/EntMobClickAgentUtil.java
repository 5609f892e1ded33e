/*
 * Static-only wrapper that forwards analytics events to CloudAtlas.onEvent. The private
 * constructor blocks instantiation.
 */
package com.nd.ent;

import android.content.Context;

import com.nd.cloudatlas.CloudAtlas;

import java.util.Collections;
import java.util.Map;

/**
 * Sends the screens' analytics events (to CloudAtlas).
 */
public final class EntMobClickAgentUtil {

    private EntMobClickAgentUtil() {
    }

    /** An event with its values. */
    public static void triggerEventValue(Context context, String eventId, Map<String, String> values) {
        CloudAtlas.onEvent(eventId, values);
    }

    /** An event of a page (onResume, onPageStart...) with its name. */
    public static void triggerEvent(Context context, String eventId, String name) {
        // The page name travels as the single entry under the key name. The map is immutable.
        CloudAtlas.onEvent(eventId, Collections.singletonMap("name", name));
    }
}
