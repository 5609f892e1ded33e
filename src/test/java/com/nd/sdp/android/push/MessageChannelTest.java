/*
 * Drives the message channel through the app container, against a local server that answers the
 * push service's addresses. Signing in must register the user's uid as a device tag, and pushed
 * messages carrying a tags event add their tags. Messages without display_type are dropped, and
 * signing out clears the tags. The helpers build messages whose body is escaped JSON inside a
 * string, and they poll the server's recorded tags. A last test opens the log screen by its page
 * address and posts log events on the default EventBus.
 */
package com.nd.sdp.android.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.greenrobot.event.EventBus;
import standin.StandInServer;

/** The message channel as the container joins it, with the push server on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MessageChannelTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0).pointAppAt();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static String message(String tag, boolean displayType) {
        // The outer JSON holds body as a string of escaped JSON, with an event_addr and a tags
        // list. display_type 0 is added only when asked, and its absence is what the second test
        // relies on.
        return "{" + (displayType ? "\"display_type\":\"0\"," : "") + "\"body\":\"{\\\"event_addr\\\":"
                + "\\\"event_msg_channel_me\\\",\\\"body\\\":{\\\"tags\\\":[\\\"" + tag + "\\\"]}}\"}";
    }

    /** Signs alice in with the messages waiting; answers the pushed tags once they hold the tag. */
    private static String signInAndWaitForTag(String messages, String tag) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String device = "http://api.jpush.example/v3/devices/" + app.getPackageName() + "/tags";
        // Starting from an empty tag record means any tag found later was written during this
        // sign-in.
        server.put(device, "");
        server.put("http://api.jpush.example/v3/messages/" + app.getPackageName(), messages);
        UCManager.getInstance().login("alice", "secret", null);
        // After the account login, the container's login event is fired directly with an empty
        // map.
        AppFactory.instance().triggerEvent(app, AppFactory.EVENT_LOGIN, new MapScriptable());
        long uid = UCManager.getInstance().getCurrentUser().getUserInfo().getUid();
        // Two polls of up to 500 × 10 ms each: first for the uid tag, then for the pushed tag. The
        // second poll idles the main looper so that work posted there while handling the message
        // can run.
        for (int i = 0; i < 500 && !server.get(device).contains("\"" + uid + "\""); i++) {
            Thread.sleep(10);
        }
        for (int i = 0; i < 500 && !server.get(device).contains(tag); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        String tags = server.get(device);
        // The uid tag is required even if the awaited tag never came, so a missing registration
        // fails here.
        assertTrue(tags, tags.contains("\"" + uid + "\""));
        return tags;
    }

    @Test
    public void signingInRegistersAndAPushedTagMessageAddsItsTags() throws Exception {
        String tags = signInAndWaitForTag("[" + message("grade-3", true) + "]", "grade-3");
        assertTrue(tags, tags.contains("\"grade-3\""));

        // Logging out with success true must leave the tag record as exactly the string [].
        AppFactory.instance().triggerEvent(RuntimeEnvironment.getApplication(), AppFactory.EVENT_LOGOUT,
                new MapScriptable(java.util.Collections.singletonMap("success", "true")));
        String device = "http://api.jpush.example/v3/devices/" + RuntimeEnvironment.getApplication().getPackageName() + "/tags";
        for (int i = 0; i < 500 && !"[]".equals(server.get(device)); i++) {
            Thread.sleep(10);
        }
        assertEquals("[]", server.get(device));
    }

    @Test
    public void aMessageWithoutItsDisplayTypeIsDropped() throws Exception {
        // grade-4 is listed after grade-9 in the same batch. Waiting for it gives the dropped
        // message the same chance to be handled.
        String tags = signInAndWaitForTag("[" + message("grade-9", false) + "," + message("grade-4", true) + "]", "grade-4");
        assertFalse(tags, tags.contains("grade-9"));
    }

    @Test
    public void theLogScreenShowsEachLogLine() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(from, "cmp://com.nd.sdp.component.im.ndpush/jpush_page");
        Intent intent = shadowOf(from).getNextStartedActivity();
        JpushLogActivity screen = Robolectric.buildActivity(JpushLogActivity.class, intent).setup().get();

        // A tip line must show in green and a message line in black, each as its own TextView, in
        // the order posted.
        EventBus.getDefault().post(new JpushLogEvent(JpushLogEvent.LOG_TYPE_TIP, "2026-12-14 10:00:00:000"));
        EventBus.getDefault().post(new JpushLogEvent(JpushLogEvent.LOG_TYPE_MSG, "tags set"));
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout lines = screen.findViewById(R.id.message_channel_jpush_log);
        assertEquals(2, lines.getChildCount());
        assertEquals(Color.parseColor("#00FF00"), ((TextView) lines.getChildAt(0)).getCurrentTextColor());
        assertEquals("tags set", ((TextView) lines.getChildAt(1)).getText().toString());
        assertEquals(Color.BLACK, ((TextView) lines.getChildAt(1)).getCurrentTextColor());
    }
}
