/*
 * Checks that ChatImageListPresenter, once initObserver has run, reports the pictures of
 * conversation c-pics through onGetListSuccess. Three pictures are sent: a burn-after-read one in
 * c-pics, one in another conversation, and a plain one in c-pics. Only the last is expected, in a
 * single report.
 */
package com.nd.module_im.im;

import static org.junit.Assert.assertEquals;

import com.nd.module_im.im.presenter.IChatImageListPresenter;
import com.nd.module_im.im.presenter.impl.ChatImageListPresenter;
import com.nd.sdp.im.ImPeer;
import com.nd.sdp.im.ImTestSupport;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage;
import standin.ImStandInServer;

/** The pictures of a conversation, listed again as pictures arrive; those that burn are left out. */
@RunWith(RobolectricTestRunner.class)
public class ChatImageListTest {

    static ImStandInServer im;

    @BeforeClass
    public static void startServer() throws Exception {
        im = ImStandInServer.start(0).pointAppAt();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        im.stop();
    }

    @Test
    public void picturesOfTheConversationAreListed() throws Exception {
        final List<List<PictureKeyMessage>> lists = new CopyOnWriteArrayList<>();
        // Each reported list is collected. Errors are ignored, so a failure shows only as lists
        // staying empty.
        ChatImageListPresenter presenter = new ChatImageListPresenter(new IChatImageListPresenter.IView() {
            @Override
            public void onGetListError(Throwable e) {
            }

            @Override
            public void onGetListSuccess(List<PictureKeyMessage> keyMessages) {
                lists.add(keyMessages);
            }
        }, "c-pics");
        String me = ImTestSupport.signIn("alice");
        presenter.initObserver();
        ImPeer bob = new ImPeer(im.getPort(), "b1");
        String picture = new JSONObject().put("url", "http://cs.example/v0.1/download/p1").put("type", "jpg").toString();
        // Sent as a raw frame so the Message-BurnAfterRead header can be set; this picture must be
        // left out of the list.
        bob.send(new JSONObject().put("type", "msg").put("local", "l1").put("to", me).put("conv", "c-pics")
                .put("ct", "picture/json").put("body", picture).put("headers", new JSONObject().put("Message-BurnAfterRead", "5")));
        // Awaiting the ack puts this message ahead of the two that follow.
        bob.await("msg_ack");
        bob.sendMessage(me, "c-other", "picture/json", picture);
        bob.sendMessage(me, "c-pics", "picture/json", picture);
        // After the first list arrives, the test sleeps 300 ms so that a second report, if one
        // came, would be counted before quit.
        ImTestSupport.waitFor(() -> !lists.isEmpty());
        Thread.sleep(300);
        presenter.quit();
        // One report holding one picture, with both the burn-after-read picture and the other
        // conversation's picture excluded.
        assertEquals(1, lists.size());
        assertEquals(1, lists.get(0).size());
        assertEquals("http://cs.example/v0.1/download/p1", lists.get(0).get(0).getMessage().getPictureFile().getUrl());
        bob.close();
        ImTestSupport.signOut();
    }
}
