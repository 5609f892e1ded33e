/*
 * Opens the feedback page through its cmp url and lets it load the form the server returns. The
 * tests then check the views built from that form, the checks made before sending, and the body
 * posted to the feedbacks url. They also check the fallback to a form read earlier when offline,
 * and the upload session needed before an image can be picked. A new server is started for each
 * test and stopped after it, so each test begins with nothing put; the second test stops it midway
 * to go offline. Each test signs in and builds a plain host activity from which the page is
 * opened.
 */
package com.nd.android.sdp.userfeedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.android.sdp.userfeedback.ui.activity.FeedbackActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import standin.StandInServer;

/** User feedback as the program opens it (cmp://com.nd.oa.user_feedback/user_feedback): the form from the server, sent back. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    private static final String FEEDBACK = "http://feedback.example/v0.1";
    /**
     * One form for org 7 with two feedback types and two items: content, a required text item
     * (type 0), and shots, an image item (type 2). The page is expected to build six rows from it,
     * a label followed by its input, for the type and for each item.
     */
    private static final String FORM = "{\"items\":[{\"org_id\":\"7\",\"feedback_type\":[\"问题\",\"建议\"],"
            + "\"items\":[{\"symbol\":\"content\",\"title\":\"内容\",\"type\":0,\"required\":true},"
            + "{\"symbol\":\"shots\",\"title\":\"截图\",\"type\":2}]}]}";
    private StandInServer server;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        // A new server for each test, so nothing put in one test carries into the next.
        server = StandInServer.start(0).pointAppAt();
        // Sign-in comes before the page opens, and the upload test reads the user id from this
        // login.
        UCManager.getInstance().login("alice", "pw", null);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aFeedbackWithItsRequiredAnswerReachesTheServer() throws Exception {
        server.put(FEEDBACK + "/forms", FORM);
        final FeedbackActivity page = open();
        final LinearLayout items = (LinearLayout) page.findViewById(R.id.userfeedback_items);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Six children means the form is built: type label and radio group at 0 and 1,
                // content at 2 and 3, shots at 4 and 5.
                return items.getChildCount() == 6;
            }
        });
        assertEquals("反馈类型 *", ((TextView) items.getChildAt(0)).getText().toString());
        RadioGroup types = (RadioGroup) items.getChildAt(1);
        assertEquals("建议", ((RadioButton) types.getChildAt(1)).getText().toString());

        // Submitting checks the required answers in order: first the feedback type, whose label
        // carries the trailing *, then content.
        page.findViewById(R.id.userfeedback_submit).performClick();
        assertEquals("请填写：反馈类型", ShadowToast.getTextOfLatestToast());
        ((RadioButton) types.getChildAt(1)).setChecked(true);
        page.findViewById(R.id.userfeedback_submit).performClick();
        assertEquals("请填写：内容", ShadowToast.getTextOfLatestToast());

        ((EditText) items.getChildAt(3)).setText("  登录后闪退  ");
        ((EditText) page.findViewById(R.id.userfeedback_contact)).setText("13800138000");
        // The content was entered with spaces around it, and the sent value below shows them
        // trimmed; the page finishing means the post went through.
        page.findViewById(R.id.userfeedback_submit).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.isFinishing();
            }
        });
        // The body carries the form's org_id and the contact, then the answers in order: the type
        // under symbol feedback_type, the trimmed content, and an empty value for the unanswered
        // shots item.
        JSONObject sent = new JSONObject(server.get(FEEDBACK + "/feedbacks"));
        assertEquals("7", sent.getString("org_id"));
        assertEquals("13800138000", sent.getString("contact"));
        assertEquals("feedback_type", sent.getJSONArray("items").getJSONObject(0).getString("symbol"));
        assertEquals("建议", sent.getJSONArray("items").getJSONObject(0).getString("value"));
        assertEquals("登录后闪退", sent.getJSONArray("items").getJSONObject(1).getString("value"));
        assertEquals("", sent.getJSONArray("items").getJSONObject(2).getString("value"));
    }

    @Test
    public void offlineTheFormLastReadStandsAndWithoutOneTheErrorShows() throws Exception {
        // Nothing is put for /forms yet, so this page shows its hint and no form.
        final FeedbackActivity empty = open();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return empty.findViewById(R.id.userfeedback_hint).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("暂无反馈表单", ((TextView) empty.findViewById(R.id.userfeedback_hint)).getText().toString());

        server.put(FEEDBACK + "/forms", FORM);
        final FeedbackActivity first = open();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ViewGroup) first.findViewById(R.id.userfeedback_items)).getChildCount() == 6;
            }
        });
        // With the server stopped, a page opened now must still build the form the previous page
        // read, and show the connection-failed toast.
        server.stop();
        final FeedbackActivity offline = open();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ViewGroup) offline.findViewById(R.id.userfeedback_items)).getChildCount() == 6;
            }
        });
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void imagesNeedAnUploadSessionFirst() throws Exception {
        server.put(FEEDBACK + "/forms", FORM);
        final FeedbackActivity page = open();
        final LinearLayout items = (LinearLayout) page.findViewById(R.id.userfeedback_items);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return items.getChildCount() == 6;
            }
        });
        ((ViewGroup) items.getChildAt(5)).getChildAt(0).performClick();
        // the session request ends (its loading dialog shown, then closed) with no session
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
                return loading != null && !loading.isShowing();
            }
        });
        // No upload session came back, so no picker was started.
        assertNull(shadowOf(page).getNextStartedActivity());

        long uid = UCManager.getInstance().getCurrentUser().getUser().getUid();
        // With a session for the signed-in uid on offer, the same click goes on to start an
        // ACTION_GET_CONTENT picker.
        server.put(FEEDBACK + "/upload/session", "{\"uid\":" + uid + ",\"path\":\"/feedback\",\"session\":\"s1\"}");
        ((ViewGroup) items.getChildAt(5)).getChildAt(0).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peek leaves the intent queued, so each poll sees it again.
                Intent next = shadowOf(page).peekNextStartedActivity();
                return next != null && Intent.ACTION_GET_CONTENT.equals(next.getAction());
            }
        });
    }

    private FeedbackActivity open() {
        // The page url is opened from host. The started intent must name FeedbackActivity and is
        // then used to build it, so the page gets the extras the container set.
        AppFactory.instance().goPage(host, "cmp://com.nd.oa.user_feedback/user_feedback");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls at most 300 times, 50 ms apart (about 15 seconds), idling the main looper each
        // round; the assert after the loop fails the test if the condition never held.
        for (int i = 0; i < 300 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.call());
    }
}
