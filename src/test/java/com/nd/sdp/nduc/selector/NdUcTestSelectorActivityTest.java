/*
 * Opens NdUcTestSelectorActivity with Robolectric, clicks its button, checks that it asks for a
 * result with request code 100, and then shows that intent as the selector. Each test gets a
 * StandInServer seeded by SelectorTestSupport.server() and stops it afterwards, so the tree shown
 * comes from that seed.
 */
package com.nd.sdp.nduc.selector;

import android.app.Activity;

import com.nd.app.factory.chinesepropertyedu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import standin.StandInServer;

import static com.nd.sdp.nduc.selector.SelectorTestSupport.await;
import static com.nd.sdp.nduc.selector.SelectorTestSupport.show;
import static com.nd.sdp.nduc.selector.SelectorTestSupport.tap;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NdUcTestSelectorActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = SelectorTestSupport.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theTestScreenOpensThePicker() throws Exception {
        // setup() takes the activity through its creation and resume steps, so the button exists
        // and is clickable before the click.
        Activity screen = Robolectric.buildActivity(NdUcTestSelectorActivity.class).setup().get();
        screen.findViewById(R.id.button3).performClick();
        ShadowActivity.IntentForResult request = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(100, request.requestCode);
        Activity selector = show(request.intent);
        // Tapping the first org only unfolds it: its users appear, and the counter stays at zero
        // because no one has been picked.
        tap(selector, "Sunny Estates");
        await(selector, "Li Lei");
        await(selector, "Selected: 0");
    }
}
