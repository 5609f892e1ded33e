/*
 * Receives a group invitation over the IM, wraps it in NtfGroupInvitedItemPresenter, and either
 * agrees or refuses, checking the toasts and what reaches the group server. The observer records
 * incoming messages in received, and the presenter's view records each boolean it is given in
 * operations. invitation sets both up, and the After hook removes the observer and signs out.
 */
package com.nd.module_im.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nd.module_im.R;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.BaseSysMsgItemPresenter;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.NtfGroupInvitedItemPresenter;
import com.nd.sdp.im.ImPeer;
import com.nd.sdp.im.ImTestSupport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ISystemMessage;
import standin.ImStandInServer;
import standin.StandInServer;

/** A group invitation notice received over the IM, agreed to or refused. */
@RunWith(RobolectricTestRunner.class)
public class GroupInvitationTest {

    static ImStandInServer im;
    static StandInServer server;
    /**
     * A CopyOnWriteArrayList, because the IM callback adds messages while the test thread polls
     * its size.
     */
    final List<ISDPMessage> received = new CopyOnWriteArrayList<>();
    final ImTestSupport.Observer observer = new ImTestSupport.Observer() {
        @Override
        public void onMessageReceived(ISDPMessage message) {
            received.add(message);
        }
    };
    /**
     * Each boolean the presenter passes to its view, in call order.
     */
    final List<Boolean> operations = new CopyOnWriteArrayList<>();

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

    NtfGroupInvitedItemPresenter invitation() throws Exception {
        // The id returned by signIn is the receiver of the invitation. The observer is added after
        // signing in and removed in signOut.
        String me = ImTestSupport.signIn("alice");
        _IMManager.instance.addIMObserver(observer);
        ImPeer system = new ImPeer(im.getPort(), "group-system");
        system.sendMessage(me, "c-system", "system/json", new JSONObject().put("gid", 7).put("reason", "join us").toString());
        // Waits for exactly one message, so nothing else may arrive on this account during setup.
        ImTestSupport.waitFor(() -> received.size() == 1);
        system.close();
        // The view is a method reference that appends to operations, so the presenter's calls can
        // be read back.
        BaseSysMsgItemPresenter.View view = operations::add;
        NtfGroupInvitedItemPresenter presenter = new NtfGroupInvitedItemPresenter(RuntimeEnvironment.getApplication(),
                view, (ISystemMessage) received.get(0));
        presenter.bind();
        // bind must first report true before agree or refuse is called.
        assertEquals(Boolean.TRUE, operations.get(0));
        return presenter;
    }

    String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void agreeingJoinsTheGroup() throws Exception {
        // Agreeing shows the success toast, posts the invitation's reason to the gid-7 accept URL
        // and reports false to the view.
        invitation().agree();
        ImTestSupport.waitFor(() -> text(R.string.im_chat_approve_group_invitation_successfully).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("join us", new JSONObject(server.get("http://im-group.example/v0.1/groups/7/invitations/actions/accept")).getString("reason"));
        assertTrue(operations.contains(false));
    }

    @Test
    public void aRefusalThatTheServerMissesIsReported() throws Exception {
        NtfGroupInvitedItemPresenter presenter = invitation();
        // http.proxyPort is set to 1 so that the refusal is expected to fail with its failed
        // toast. The previous value is restored in finally.
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        try {
            presenter.refuse();
            ImTestSupport.waitFor(() -> text(R.string.im_chat_refuse_group_invitation_failed).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }
}
