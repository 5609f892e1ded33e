/*
 * Checks that SysModule's toast shows the "message" field of its JSON argument on the activity
 * from the NativeContext, and shows nothing when that field is missing.
 */
package com.nd.smartcan.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.nd.smartcan.webview.innermodule.SysModule;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SysModuleTest {

    @Test
    public void toastShowsThePageMessageAndIgnoresACallWithoutOne() throws Exception {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only getActivity is overridden; the toast needs nothing more from the context here.
        NativeContext context = new NativeContext() {
            @Override
            public Activity getActivity() {
                return activity;
            }
        };
        new SysModule().toast(context, new JSONObject("{}"));
        // With no message in the argument, no toast is shown at all.
        assertNull(ShadowToast.getLatestToast());
        new SysModule().toast(context, new JSONObject("{\"message\":\"saved\"}"));
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
    }
}
