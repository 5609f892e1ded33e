/*
 * Opens CreateOldGroupJoinActivity the way callers do, through its static start with one member
 * and the number 7. It then checks what the create button sends and how the page reacts to an
 * empty or flagged name. openPage gives each test a freshly logged-in page, and each test sets the
 * server's answers for the groups and censor URLs itself.
 */
package com.nd.module_im.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.nd.module_im.R;
import com.nd.module_im.group.activity.CreateOldGroupJoinActivity;
import com.nd.sdp.im.ImTestSupport;
import com.nd.smartcan.accountclient.UCManager;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import standin.StandInServer;

/** Creating a group under the old join rules, from the page that the code starts. */
@RunWith(RobolectricTestRunner.class)
public class CreateGroupTest {

    /**
     * The two URLs the page calls: group creation and the name check.
     */
    static final String GROUPS = "http://im-group.example/v0.1/groups";
    static final String CENSOR = "http://im-censor.example/v0.1/censor";
    static StandInServer server;
    CreateOldGroupJoinActivity page;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0).pointAppAt();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void openPage() throws Exception {
        UCManager.getInstance().login("alice", "", "");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<String> members = new ArrayList<>();
        members.add("2002");
        // start only issues an Intent from caller. The Intent is taken from the shadow and built,
        // so the page receives the same extras.
        CreateOldGroupJoinActivity.start(caller, members, 7);
        Intent started = shadowOf(caller).getNextStartedActivity();
        page = Robolectric.buildActivity(CreateOldGroupJoinActivity.class, started).setup().get();
    }

    String toast(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void aNamedGroupIsCreatedWithItsRules() throws Exception {
        // The group reply gives gid 42 and the censor reply reports no sensitive words. Both are
        // set before the click.
        server.answer(GROUPS, "{\"gid\":42}");
        server.answer(CENSOR, "{\"contains_sensitive\":false}");
        ((EditText) page.findViewById(R.id.et_group_name)).setText("Owners of block 3");
        page.findViewById(R.id.rb_need_approve).performClick();
        page.findViewById(R.id.btn_create_group).performClick();
        // Creation completes asynchronously, so the test waits for the page to finish before
        // reading its result code and toast.
        ImTestSupport.waitFor(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(toast(R.string.im_chat_created_group_successfully), ShadowToast.getTextOfLatestToast());
        JSONObject sent = new JSONObject(server.get(GROUPS));
        assertEquals("Owners of block 3", sent.getString("name"));
        // After the rb_need_approve choice the request is expected to carry join_request_policy 1,
        // and the member passed to start comes first in members.
        assertEquals(1, sent.getInt("join_request_policy"));
        assertEquals("2002", sent.getJSONArray("members").getString(0));
    }

    @Test
    public void anEmptyNameIsRefusedAndASensitiveOneReported() throws Exception {
        // No name is typed, and the empty-name toast is read right after the click without
        // waiting.
        page.findViewById(R.id.btn_create_group).performClick();
        assertEquals(toast(R.string.im_chat_group_name_empty), ShadowToast.getTextOfLatestToast());

        // With the censor reporting a sensitive word, the test waits for that toast and then
        // checks that the page stayed open.
        server.answer(CENSOR, "{\"contains_sensitive\":true}");
        ((EditText) page.findViewById(R.id.et_group_name)).setText("bad words");
        page.findViewById(R.id.btn_create_group).performClick();
        ImTestSupport.waitFor(() -> toast(R.string.im_chat_censor_contain_sensitive_word).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!page.isFinishing());
    }
}
