/*
 * Receives flexbox/json card messages over the IM and renders each one with the row that
 * FlexMessageViewCreator builds. It checks the shown text, the posted form value, the
 * recent-conversation summary, and a server template picked by language. receiveCard signs in,
 * adds the observer that fills received, and has a peer send one card. The After hook removes the
 * observer and signs out.
 */
package com.nd.module_im.im.widget.chat_listitem.flexbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.android.im.extend.interfaces.view.IChatListItemView;
import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.im.ImPeer;
import com.nd.sdp.im.ImTestSupport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.message.ICustomMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import standin.ImStandInServer;
import standin.StandInServer;

/** A card message received over the IM, shown in its chat row, filled in and sent back. */
@RunWith(RobolectricTestRunner.class)
public class FlexCardChatItemTest {

    static ImStandInServer im;
    static StandInServer server;
    final List<ISDPMessage> received = new CopyOnWriteArrayList<>();
    final ImTestSupport.Observer observer = new ImTestSupport.Observer() {
        @Override
        public void onMessageReceived(ISDPMessage message) {
            received.add(message);
        }
    };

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

    @After
    public void signOut() {
        _IMManager.instance.removeIMObserver(observer);
        ImTestSupport.signOut();
    }

    /**
     * Builds a card body: summary, template id, supported languages, default template, and a
     * parameter-value object in which user is Bob. That value replaces $user$ when the template is
     * rendered.
     */
    static String card(String templateId, String languages, String template) throws Exception {
        return new JSONObject().put("summary", "Leave request").put("templateId", templateId)
                .put("support-languages", languages).put("default-template", template)
                .put("parameter-value", new JSONObject().put("user", "Bob")).toString();
    }

    /**
     * Waits until exactly one message has arrived and returns it. The peer is closed only after it
     * arrived.
     */
    ISDPMessage receiveCard(String body) throws Exception {
        String me = ImTestSupport.signIn("alice");
        _IMManager.instance.addIMObserver(observer);
        ImPeer bob = new ImPeer(im.getPort(), "b1");
        bob.sendMessage(me, "c-card", "flexbox/json", body);
        ImTestSupport.waitFor(() -> received.size() == 1);
        bob.close();
        return received.get(0);
    }

    /**
     * The card's rendered root is the first child of the chat_list_flexbox container.
     */
    static ViewGroup cardRoot(View row) {
        return (ViewGroup) ((ViewGroup) row.findViewById(R.id.chat_list_flexbox)).getChildAt(0);
    }

    @Test
    public void aCardIsShownFilledAndItsActionSendsTheValues() throws Exception {
        String action = "{\"type\":\"ajax\",\"payload\":{\"url\":\"http://approve.example/v1/leaves\",\"method\":\"POST\"}}";
        // The template holds two spans (the second with state 1), a reason input and a button
        // whose action posts to approve.example. Exactly three children are expected, so the span
        // with state 1 is not rendered.
        ISDPMessage message = receiveCard(card("t1", "zh-CN", "<div style=\"flex-direction:column\">"
                + "<span>$user$ asks for leave</span><span state=\"1\">approved</span>"
                + "<input type=\"text\" id=\"reason\"/><button action='" + action + "'>Approve</button></div>"));
        assertTrue(message instanceof ICustomMessage);
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        // createView with false gives this row. Here it is set as the page content before setData.
        IChatListItemView row = (IChatListItemView) new FlexMessageViewCreator().createView(chat, false);
        chat.setContentView(row.getView());
        row.setData(message);

        ViewGroup card = cardRoot(row.getView());
        // $user$ is filled from parameter-value.
        assertEquals("Bob asks for leave", ((TextView) card.getChildAt(0)).getText().toString());
        assertEquals(3, card.getChildCount());
        // one-to-one with its sender: no name over the card
        assertEquals(View.GONE, row.getView().findViewById(R.id.tvName).getVisibility());
        ((EditText) card.getChildAt(1)).setText("family");
        ((Button) card.getChildAt(2)).performClick();
        // The POST body carries the input's value under its id, reason.
        ImTestSupport.waitFor(() -> server.get("http://approve.example/v1/leaves") != null);
        JSONObject sent = new JSONObject(server.get("http://approve.example/v1/leaves"));
        assertEquals("family", sent.getString("reason"));

        // The recent-conversation text is the second item of the first value the observable emits,
        // and it equals the card's summary field.
        CharSequence summary = new FlexMessageContentSupplier()
                .getContentForRecentConversationObservable(chat, message, 20).toBlocking().first().second;
        assertEquals("Leave request", summary.toString());
    }

    @Test
    public void aCardInTheAppsLanguageUsesTheServersTemplate() throws Exception {
        // The server holds an en template for t2 before the card arrives. With en among the
        // supported languages and matching the app's language, the row is expected to show this
        // template rather than the default.
        server.put("http://im.example/v0.1/flexbox/templates/t2", "{\"template\":\"<span>$user$ (en)</span>\"}");
        ISDPMessage message = receiveCard(card("t2", "zh-CN,en", "<span>$user$ (default)</span>"));
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        IChatListItemView row = (IChatListItemView) new FlexMessageViewCreator().createView(chat, false);
        // bound before it is shown, as a list binds its rows
        row.setData(message);
        chat.setContentView(row.getView());
        // The server template loads asynchronously, so the test waits until the container has its
        // single child.
        ImTestSupport.waitFor(() -> ((ViewGroup) row.getView().findViewById(R.id.chat_list_flexbox)).getChildCount() == 1);
        assertEquals("Bob (en)", ((TextView) ((ViewGroup) row.getView().findViewById(R.id.chat_list_flexbox)).getChildAt(0)).getText().toString());
        // The creator must declare at least one content type.
        assertFalse(new FlexMessageViewCreator().getSupportContentType().isEmpty());
    }
}
