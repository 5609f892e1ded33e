/*
 * Drives the app from the main tab page to the conversation list and a chat page under Robolectric
 * in the zh-rCN locale, with an IM server and an HTTP server started once for the class. ImPeer
 * connections push messages in before alice signs in. The UI is then walked by finding views by
 * text or tag with find and withText, and every page an Intent opens is built by next and kept in
 * pages. The HTTP bodies the app posts are read back from server.get by URL.
 */
package com.nd.module_im.appFactoryComponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.component.MainComponentActivity;
import com.nd.module_im.group.activity.CreateOldGroupJoinActivity;
import com.nd.module_im.im.widget.chat_listitem.flexbox.ChatItemView_FlexBox;
import com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.ImportantViewHelper;
import com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.widget.ImportantMenuView;
import com.nd.sdp.im.ImPeer;
import com.nd.sdp.im.ImTestSupport;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.ImStandInServer;
import standin.StandInServer;

/** The main page's 互动 tab: the conversations and notices that came over the IM, and a chat page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class IMComponentTest {

    /**
     * Shared by every test in the class. Both are started with port 0, and the IM server's actual
     * port is read back through getPort when peers connect.
     */
    static ImStandInServer im;
    static StandInServer server;

    @BeforeClass
    public static void startServers() throws Exception {
        im = ImStandInServer.start(0).pointAppAt();
        server = StandInServer.start(0).pointAppAt();
    }

    @AfterClass
    public static void stopServers() throws Exception {
        im.stop();
        server.stop();
    }

    /**
     * Controllers of the pages opened through next, destroyed after each test.
     */
    final List<ActivityController<? extends Activity>> pages = new ArrayList<>();

    @After
    public void closePagesAndSignOut() {
        // Pages are destroyed before signing out, so the next test starts with no open page and no
        // session.
        for (ActivityController<? extends Activity> page : pages) {
            page.destroy();
        }
        ImTestSupport.signOut();
    }

    /**
     * Depth-first walk: it adds view itself when it is an instance of type, then visits each child
     * of a ViewGroup in order, so matches come out in pre-order. The list passed in is filled and
     * returned. For a leaf view the loop never runs because the instanceof check fails.
     */
    static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            find(((ViewGroup) view).getChildAt(i), type, found);
        }
        return found;
    }

    /**
     * Returns the first TextView, in find's pre-order from the decor view, whose text equals text
     * exactly. Buttons extend TextView, so they are matched too. A missing text fails the test
     * with an AssertionError naming the page class.
     */
    static TextView withText(Activity page, String text) {
        for (TextView view : find(page.getWindow().getDecorView(), TextView.class, new ArrayList<>())) {
            if (view.getText().toString().equals(text)) {
                return view;
            }
        }
        throw new AssertionError("no " + text + " on " + page.getClass().getSimpleName());
    }

    /**
     * Builds the activity that from last started, taking its class from the Intent's component and
     * passing the same Intent so its extras reach the page. setup runs it through create, start
     * and resume. getNextStartedActivity consumes that Intent, so each call must follow exactly
     * one start.
     */
    @SuppressWarnings("unchecked")
    <T extends Activity> T next(Activity from) throws Exception {
        Intent started = shadowOf(from).getNextStartedActivity();
        ActivityController<T> page = Robolectric.buildActivity((Class<T>) Class.forName(started.getComponent().getClassName()), started);
        pages.add(page);
        return page.setup().get();
    }

    /**
     * The localized label of the most-important level in the zh-rCN configuration, which every tip
     * text is compared with.
     */
    static String mostImportant() {
        return RuntimeEnvironment.getApplication().getString(R.string.important_msg_plugin_level_most_important);
    }

    @Test
    public void theTabListsWhatCameAndTheChatShowsAndSendsIt() throws Exception {
        // The uid from login is the to address of every message bob sends.
        String me = String.valueOf(UCManager.getInstance().login("alice", "", "").getUid());
        ImPeer bob = new ImPeer(im.getPort(), "b-tab");
        // Sent as a raw msg frame rather than through sendMessage, so the msg_ack can be awaited
        // and its msg_id used in the next frame.
        bob.send(new JSONObject().put("type", "msg").put("local", "l1").put("to", me).put("conv", "c-tab")
                .put("ct", "text/plain").put("body", "read this"));
        // The update_flag frame targets the id from bob's msg_ack. Awaiting flag_updated makes
        // sure the flag is set before alice signs in.
        bob.send(new JSONObject().put("type", "update_flag").put("msg_id", bob.await("msg_ack").getLong("msg_id"))
                .put("flag", 3).put("to", me));
        bob.await("flag_updated");
        String action = "{\"type\":\"ajax\",\"payload\":{\"url\":\"http://approve.example/v1/leaves\",\"method\":\"POST\"}}";
        // A flexbox/json card with a text input whose id is reason and an Approve button whose
        // action posts to approve.example. It becomes the second message in c-tab, which the list
        // row shows by its summary.
        bob.sendMessage(me, "c-tab", "flexbox/json", new JSONObject().put("summary", "Leave request").put("templateId", "t1")
                .put("support-languages", "zh-CN").put("default-template", "<div><input type=\"text\" id=\"reason\"/>"
                        + "<button action='" + action + "'>Approve</button></div>").toString());
        // A second peer, group-system, sends a system/json invitation for gid 9 into its own
        // conversation and is closed once the message is sent.
        ImPeer system = new ImPeer(im.getPort(), "group-system");
        system.sendMessage(me, "c-tab-system", "system/json", new JSONObject().put("gid", 9).put("reason", "join us").toString());
        system.close();
        // Alice signs in only after everything is queued. The wait holds until two messages are
        // stored for c-tab and one for c-tab-system.
        ImTestSupport.signIn("alice");
        ImTestSupport.waitFor(() -> MessageDbOperator.getMessages("c-tab").size() == 2
                && MessageDbOperator.getMessages("c-tab-system").size() == 1);

        // The pageid extra selects the tab page, and clicking 互动 starts ChatListActivity, which
        // next builds.
        Intent tabs = new Intent(RuntimeEnvironment.getApplication(), MainComponentActivity.class).putExtra("pageid", "tab");
        MainComponentActivity main = Robolectric.buildActivity(MainComponentActivity.class, tabs).setup().get();
        withText(main, "互动").performClick();
        ChatListActivity list = next(main);
        // The invitation row's text is built from the gid and the reason. Clicking 同意 posts to the
        // gid-9 accept URL, and the reason in that body is checked.
        withText(list, "群 9 邀请你加入: join us");
        withText(list, "同意").performClick();
        ImTestSupport.waitFor(() -> server.get("http://im-group.example/v0.1/groups/9/invitations/actions/accept") != null);
        assertEquals("join us", new JSONObject(server.get("http://im-group.example/v0.1/groups/9/invitations/actions/accept")).getString("reason"));

        // The c-tab row shows the sender and the summary of the card, its latest message.
        withText(list, "b-tab: Leave request").performClick();
        ChatActivity chat = next(list);
        View page = chat.getWindow().getDecorView();
        // the text that bob made most important, dressed by the receive decorator
        assertEquals(mostImportant(), ((TextView) page.findViewWithTag(ImportantViewHelper.TAG_TIP_TEXT)).getText().toString());
        // The first flexbox row on the page is the card. Its only EditText is the reason input,
        // whose value reaches the POST body under that id.
        ChatItemView_FlexBox card = find(page, ChatItemView_FlexBox.class, new ArrayList<>()).get(0);
        find(card, EditText.class, new ArrayList<>()).get(0).setText("family");
        withText(chat, "Approve").performClick();
        ImTestSupport.waitFor(() -> server.get("http://approve.example/v1/leaves") != null);
        assertEquals("family", new JSONObject(server.get("http://approve.example/v1/leaves")).getString("reason"));

        // The message box is taken as the first child of the send button's parent.
        Button send = (Button) withText(chat, "发送");
        ((EditText) ((ViewGroup) send.getParent()).getChildAt(0)).setText("meeting at 3");
        send.performClick();
        // msg_arrive on bob's side confirms that the typed text was delivered.
        assertEquals("meeting at 3", bob.await("msg_arrive").getString("body"));
        // The trigger button is awaited because it appears only once the sent message is shown.
        // The menu's third child is the one clicked, and bob waits for made_important.
        ImTestSupport.waitFor(() -> page.findViewWithTag(ImportantViewHelper.TAG_TRIGGER_BUTTON) != null);
        page.findViewWithTag(ImportantViewHelper.TAG_TRIGGER_BUTTON).performClick();
        ((ImportantMenuView) page.findViewWithTag(ImportantViewHelper.TAG_MENU_LAYOUT)).getChildAt(2).performClick();
        bob.await("made_important");
        // the sent text now dressed by the send decorator too
        ImTestSupport.waitFor(() -> find(page, TextView.class, new ArrayList<>()).stream()
                .filter(v -> ImportantViewHelper.TAG_TIP_TEXT.equals(v.getTag())).count() == 2);
        // Every tagged tip on the page, received and sent, must carry the most-important label;
        // views without the tag pass the check.
        assertTrue(find(page, TextView.class, new ArrayList<>()).stream()
                .allMatch(v -> !ImportantViewHelper.TAG_TIP_TEXT.equals(v.getTag()) || mostImportant().equals(v.getText().toString())));
        bob.close();
    }

    @Test
    public void theGroupListShowsTheUsersGroupsAndStartsTheCreatePage() throws Exception {
        // Logged in without signing in to the IM, since only the HTTP group list is needed here.
        UCManager.getInstance().login("alice", "", "");
        // Put on the server before the page opens, so that the page's first load finds the group.
        server.put("http://im-group.example/v0.1/groups/mine", "{\"items\":[{\"gid\":5,\"name\":\"Owners of block 3\"}]}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The group list is opened through AppFactory's cmp address, which starts the page that
        // next then builds.
        AppFactory.instance().goPage(from, "cmp://com.nd.social.im/group_list");
        GroupListActivity groups = next(from);
        ImTestSupport.waitFor(() -> find(groups.getWindow().getDecorView(), TextView.class, new ArrayList<>()).stream()
                .anyMatch(v -> v.getText().toString().equals("Owners of block 3")));
        withText(groups, "创建群组").performClick();
        // The create button only starts CreateOldGroupJoinActivity; that page is not built here.
        assertEquals(CreateOldGroupJoinActivity.class.getName(), shadowOf(groups).getNextStartedActivity().getComponent().getClassName());
    }
}
