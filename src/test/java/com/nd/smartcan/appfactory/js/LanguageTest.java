/*
 * Checks that the Language module answers a React app's language request with its configured
 * strings, or fails for an unknown component id. The result or error reaches the test through the
 * success and fail callbacks of a small NativeContext.
 */
package com.nd.smartcan.appfactory.js;

import android.content.Context;

import com.nd.android.react.wrapper.NativeContext;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The strings of G_react_app_i18n_* reach a React app through the Language module. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class LanguageTest {

    /**
     * Slot 0 holds the success result and slot 1 the failure message. JUnit builds a new test
     * object for each test, so each test starts with both null.
     */
    private final String[] answer = new String[2];

    /**
     * The context answers only the "component_id" key, with the given id; every other key gives
     * null.
     */
    private NativeContext call(final String componentId) {
        return new NativeContext() {
            public Object getValue(String key) {
                return "component_id".equals(key) ? componentId : null;
            }

            public Context getContext() {
                return RuntimeEnvironment.getApplication();
            }

            public void success(String result) {
                answer[0] = result;
            }

            public void fail(String message) {
                answer[1] = message;
            }
        };
    }

    @Test
    public void reactAppGetsItsStrings() throws Exception {
        // An empty JSON parameter is enough; the component id alone picks the app.
        new Language().getLanguage(call("com.nd.sdp.component.el-channel-rn"), new JSONObject());
        assertNull(answer[1]);
        // The success result is a JSON object of the app's strings, read here in the zh-rCN locale
        // set on the class.
        assertEquals("您访问的频道不存在", new JSONObject(answer[0]).getString("channelNotFound"));
    }

    @Test
    public void unknownAppFails() throws Exception {
        new Language().getLanguage(call("com.nd.sdp.component.none"), new JSONObject());
        assertNull(answer[0]);
        // Only the fail callback is called; it reports that the light component could not be
        // found.
        assertTrue(answer[1].contains("Could not get lightComponent"));
    }
}
