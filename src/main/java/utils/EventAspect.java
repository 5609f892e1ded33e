/*
 * Every key and value passes through String.valueOf, so a null value arrives as the text "null"
 * and a number as its decimal form.
 */
package utils;

import android.content.Context;

import com.nd.cloudatlas.CloudAtlas;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the app's custom statistics events to the analytics service.
 */
public final class EventAspect {

    private EventAspect() {
    }

    /** Sends the event with its parameters as text; a null map sends none. */
    public static void statisticsEvent(Context context, String eventId, Map params) {
        Map<String, String> values = new HashMap<String, String>();
        if (params != null) {
            for (Object key : params.keySet()) {
                values.put(String.valueOf(key), String.valueOf(params.get(key)));
            }
        }
        CloudAtlas.onEvent(eventId, values);
    }
}
