/*
 * Checks how the selector component is reached: through AppFactory.goPageForResult with the
 * caller's request code and a title parameter, through the UC settings page's
 * StartActivityMldHandler, and with parameters it refuses. Refused requests start no activity, so
 * SelectorTestSupport.request returns null and a toast says why. Each test runs against a freshly
 * seeded StandInServer.
 */
package com.nd.sdp.nduc.selector;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import com.nd.sdp.uc.nduc.mld.handler.StartActivityMldHandler;
import com.nd.sdp.uc.nduc.ui.activity.UcSettingActivity;

import standin.StandInServer;

import static com.nd.sdp.nduc.selector.SelectorTestSupport.PAGE;
import static com.nd.sdp.nduc.selector.SelectorTestSupport.REQUEST;
import static com.nd.sdp.nduc.selector.SelectorTestSupport.await;
import static com.nd.sdp.nduc.selector.SelectorTestSupport.request;
import static com.nd.sdp.nduc.selector.SelectorTestSupport.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SelectorComponentTest {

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
    public void thePickerOpensForTheCallersRequestWithItsTitle() throws Exception {
        // The title is URL-encoded in the page address; the screen's title must come back decoded,
        // with a space.
        ShadowActivity.IntentForResult request = request("choose_user_single?title=Pick%20a%20colleague");
        assertEquals(REQUEST, request.requestCode);
        Activity selector = show(request.intent);
        await(selector, "Sunny Estates");
        assertEquals("Pick a colleague", selector.getTitle().toString());
    }

    @Test
    public void theUcSettingsGoPageForResultOpensThePicker() throws Exception {
        UcSettingActivity settings = Robolectric.buildActivity(UcSettingActivity.class).setup().get();
        // The handler is built for request code 111 and runs against the settings activity, and
        // that activity must be the one asked to start the picker.
        StartActivityMldHandler.create().goPageForResult(111, PAGE + "choose_org_single", null).execute(settings);
        ShadowActivity.IntentForResult request = Shadows.shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(111, request.requestCode);
        await(show(request.intent), "Green Park");
    }

    @Test
    public void moreIdsThanTheLimitOrAnUnknownPageOpenNothing() {
        // The limit is 2 but three ids are given (two preselected plus one forced), so no activity
        // is started and the request is null.
        assertNull(request("choose_user_multi?limit=2&preselectedUserIds=101,102&forceSelectedUserIds=103"));
        assertEquals("Wrong parameters", ShadowToast.getTextOfLatestToast());
        // The toast is reset so that the second assertion cannot pass on the first toast's text.
        ShadowToast.reset();
        // "choose_group" is not a page the component serves, and it is refused with the same
        // toast.
        assertNull(request("choose_group"));
        assertEquals("Wrong parameters", ShadowToast.getTextOfLatestToast());
    }
}
