/*
 * Tests the IM core against an ImStandInServer that is started once for the whole class.
 * ImTestSupport signs a user in, an ImPeer on the same port acts as the other client, and observer
 * collects the messages the core delivers. The tests cover receiving and replying with burn time
 * and flag, text search, sending on a conversation given no second argument, offline messages
 * delivered at login, and template parameter filling. After each test the observer is removed and
 * the user signed out, so the next test starts with no session.
 */
package com.nd.android.coresdk.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nd.android.coresdk.conversation.impl.ConversationManager;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.android.coresdk.message.db.MessageSearchDb;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.messageCreator.MessageBuilderFactory;
import com.nd.android.coresdk.message.multiLanguage.impl.DefaultParamReplaceImpl;
import com.nd.android.coresdk.message.search.history.HistoryMsg;
import com.nd.sdp.im.ImPeer;
import com.nd.sdp.im.ImTestSupport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;
import standin.ImStandInServer;

/** Messages between the signed-in user and another client, through the IM core and the stand-in IM server. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    static ImStandInServer im;
    /**
     * The observer writes this list while waitFor polls read it; CopyOnWriteArrayList lets both
     * happen without locking.
     */
    final List<ISDPMessage> received = new CopyOnWriteArrayList<>();
    final ImTestSupport.Observer observer = new ImTestSupport.Observer() {
        @Override
        public void onMessageReceived(ISDPMessage message) {
            received.add(message);
        }
    };

    @BeforeClass
    public static void startServer() throws Exception {
        // Static and started once for the class; port 0 picks a free port, which ImPeer reads back
        // through getPort.
        im = ImStandInServer.start(0).pointAppAt();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        im.stop();
    }

    @After
    public void signOut() {
        // Removed before signing out. This also runs after tests that never added the observer.
        _IMManager.instance.removeIMObserver(observer);
        ImTestSupport.signOut();
    }

    @Test
    public void messagesGoBothWaysAndAreSearchable() throws Exception {
        String me = ImTestSupport.signIn("alice");
        _IMManager.instance.addIMObserver(observer);
        ImPeer bob = new ImPeer(im.getPort(), "b1");
        // bob sends a text to alice's id in conversation c-ab.
        bob.sendMessage(me, "c-ab", "text/plain", "hello alice");
        ImTestSupport.waitFor(() -> received.size() == 1);
        assertEquals("hello alice", ((ITextMessage) received.get(0)).getText());
        assertEquals("b1", received.get(0).getSender());
        // The received message counts as unread in c-ab.
        assertEquals(1, _IMManager.instance.getConversation("c-ab").getUnreadCount());

        IMConversationImpl conversation = ConversationManager.INSTANCE.getConversation("c-ab");
        // Burn time 10 and flag 4 go out as the Message-BurnAfterRead header "10" and a flag field
        // of 4, as bob's copy shows.
        IMMessage reply = (IMMessage) MessageBuilderFactory.newMessageBuilder("text/plain", "hi bob")
                .setBurnTime(10).setFlag(4).build();
        conversation.sendMessage(reply);
        JSONObject arrived = bob.await("msg_arrive");
        assertEquals("hi bob", arrived.getString("body"));
        assertEquals("10", arrived.getJSONObject("headers").getString("Message-BurnAfterRead"));
        assertEquals(4, arrived.getInt("flag"));
        // Once the send succeeds, the message holds the same msg_id that bob received.
        ImTestSupport.waitFor(() -> reply.getStatus() == IMMessage.STATUS_SEND_SUCCESS);
        assertEquals(arrived.getLong("msg_id"), reply.getMsgId());
        // Both the received message and the sent one are stored in the conversation.
        assertEquals(2, MessageDbOperator.getMessages("c-ab").size());

        // The query "ALICE" finds "hello alice", so matching ignores case; an empty query returns
        // nothing.
        List<HistoryMsg> found = MessageSearchDb.search("c-ab", "ALICE");
        assertEquals(1, found.size());
        assertEquals("hello alice", found.get(0).getContent());
        assertTrue(MessageSearchDb.search("c-ab", "").isEmpty());
        bob.close();
    }

    @Test
    public void anEmptyMessageIsNotBuiltAndAnUnaddressedOneFails() throws Exception {
        // An empty text builds no message: build() returns null.
        assertNull(MessageBuilderFactory.newMessageBuilder("text/plain", "").build());
        ImTestSupport.signIn("alice");
        IMMessage lost = (IMMessage) MessageBuilderFactory.newMessageBuilder("text/plain", "to no one").build();
        // The conversation is obtained with null as its second argument, and the send is expected
        // to end in STATUS_SEND_FAIL.
        ConversationManager.INSTANCE.obtain("c-nobody", null).sendMessage(lost);
        ImTestSupport.waitFor(() -> lost.getStatus() == IMMessage.STATUS_SEND_FAIL);
    }

    @Test
    public void messagesSentWhileOfflineArriveOnceAtTheNextLogin() throws Exception {
        ImTestSupport.signIn("carol");
        // The uid is read while carol is signed in; she then signs out, so dave's two messages are
        // sent while she is offline.
        String me = String.valueOf(com.nd.smartcan.accountclient.UCManager.getInstance().getCurrentUser().getUser().getUid());
        ImTestSupport.signOut();
        ImPeer dave = new ImPeer(im.getPort(), "d1");
        dave.sendMessage(me, "c-cd", "text/plain", "while you were out");
        dave.sendMessage(me, "c-cd", "text/plain", "and again");
        // The observer is added before the second sign-in, so it catches the messages delivered at
        // login.
        _IMManager.instance.addIMObserver(observer);
        ImTestSupport.signIn("carol");
        ImTestSupport.waitFor(() -> received.size() == 2);
        // the inbox completion that follows the login brings the same messages: they are dropped
        Thread.sleep(500);
        // Both the observer and the database hold exactly two, and the later message is marked
        // RECEIVED.
        assertEquals(2, received.size());
        assertEquals(2, MessageDbOperator.getMessages("c-cd").size());
        assertEquals(MessageStatus.RECEIVED, received.get(1).getStatus());
        dave.close();
    }

    @Test
    public void templateParametersAreFilledAndUnknownOnesKept() {
        // Placeholders in $name$ form that have a value are replaced; $other$ has none and stays
        // as written, and a null map leaves the text unchanged.
        Map<String, String> values = new HashMap<>();
        values.put("username", "Ann");
        values.put("count", "3");
        assertEquals("Ann has 3 new, $other$ kept",
                new DefaultParamReplaceImpl().replace("$username$ has $count$ new, $other$ kept", values).toString());
        assertEquals("$username$", new DefaultParamReplaceImpl().replace("$username$", null).toString());
    }
}
