/*
 * Tests the important-message chat decorators against the shared IM server. A signed-in user sends
 * or receives real messages, TextRow builds a minimal chat row for one message, and a send or
 * receive decorator rewrites that row. For a sent message, the decorator adds a trigger button
 * whose menu marks the message important; the peer gets a made_important notice, and the next
 * decorate draws the tip. Turning the plugin switch off removes the button. A received message
 * with a flag shows the matching tip text and icon. signOut runs after every test and also drops
 * the receive observer.
 */
package com.nd.sdp.android.im.plugin.importantMsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.coresdk.conversation.impl.ConversationManager;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.messageCreator.MessageBuilderFactory;
import com.nd.module_im.plugin.context.ITextItemContext;
import com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.ImportantViewHelper;
import com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.receive.ChatItemTextReceiveDecorator;
import com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.send.ChatItemTextSendDecorator;
import com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.widget.ImportantMenuView;
import com.nd.sdp.android.im.plugin.importantMsg.ui.utils.ImportantMsgPluginConfig;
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
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import standin.ImStandInServer;

/** Making a message just sent important from its chat row, and a received important one shown. */
@RunWith(RobolectricTestRunner.class)
public class ImportantMessageTest {

    /**
     * Started once for the class; each ImPeer connects to its port.
     */
    static ImStandInServer im;
    /**
     * A copy-on-write list, so the test can poll its size while the observer callback adds to it.
     */
    final List<ISDPMessage> received = new CopyOnWriteArrayList<>();
    /**
     * Registered only by the received-message test and removed after every test in signOut.
     */
    final ImTestSupport.Observer observer = new ImTestSupport.Observer() {
        @Override
        public void onMessageReceived(ISDPMessage message) {
            received.add(message);
        }
    };

    @BeforeClass
    public static void startServer() throws Exception {
        im = ImStandInServer.start(0).pointAppAt();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        im.stop();
    }

    @After
    public void signOut() {
        _IMManager.instance.removeIMObserver(observer);
        ImTestSupport.signOut();
    }

    /** A text row: its bubble (holding the text) in the row's layout, the read tip and the progress. */
    static class TextRow implements ITextItemContext {
        final RelativeLayout row;
        final RelativeLayout bubble;
        final TextView text;
        final TextView readTip;
        final ProgressBar progress;
        final ISDPMessage message;

        /**
         * The progress bar is never added to the row and starts GONE, so any later VISIBLE comes
         * from a decorator. The row becomes the activity's content so that its views sit in a
         * window.
         */
        TextRow(Context context, ISDPMessage message) {
            this.message = message;
            row = new RelativeLayout(context);
            bubble = new RelativeLayout(context);
            bubble.setId(View.generateViewId());
            text = new TextView(context);
            bubble.addView(text);
            row.addView(bubble);
            readTip = new TextView(context);
            row.addView(readTip);
            progress = new ProgressBar(context);
            progress.setVisibility(View.GONE);
            ((Activity) context).setContentView(row);
        }

        @Override public Context getContext() { return row.getContext(); }
        @Override public ISDPMessage getMessage() { return message; }
        @Override public ViewGroup getContentParentView() { return bubble; }
        @Override public TextView getReadTipView() { return readTip; }
        @Override public View getProgressBarView() { return progress; }
        @Override public TextView getMessageTextView() { return text; }
        /**
         * Decorators set the text color through this, and the receive test reads it back from the
         * TextView.
         */
        @Override public void setContentColor(int color) { text.setTextColor(color); }
    }

    @Test
    public void aMessageJustSentIsMadeImportantFromItsMenu() throws Exception {
        // The message is wrapped only after the send succeeds, because its id is checked against
        // the notice later.
        ImTestSupport.signIn("alice");
        ImPeer bob = new ImPeer(im.getPort(), "b1");
        IMMessage sent = (IMMessage) MessageBuilderFactory.newMessageBuilder("text/plain", "meeting at 3").build();
        ConversationManager.INSTANCE.obtain("c-imp", "b1").sendMessage(sent);
        ImTestSupport.waitFor(() -> sent.getStatus() == IMMessage.STATUS_SEND_SUCCESS);
        ISDPMessage message = SDPMessageImpl.wrap(sent);
        // These ext values put the message at index 9 of a chat with 10 items, the last row.
        message.addExtValue("chatItemPosition", "9", false);
        message.addExtValue("chatItemSize", "10", false);
        TextRow row = new TextRow(Robolectric.buildActivity(Activity.class).setup().get(), message);
        ChatItemTextSendDecorator decorator = new ChatItemTextSendDecorator(row);

        decorator.decorate();
        // The trigger button appears asynchronously, so the test waits for it before clicking.
        ImTestSupport.waitFor(() -> row.row.findViewWithTag(ImportantViewHelper.TAG_TRIGGER_BUTTON) != null);
        row.row.findViewWithTag(ImportantViewHelper.TAG_TRIGGER_BUTTON).performClick();
        ImportantMenuView menu = (ImportantMenuView) row.row.findViewWithTag(ImportantViewHelper.TAG_MENU_LAYOUT);
        // Opening the menu hides the bubble as INVISIBLE, which keeps its space in the row.
        assertEquals(View.INVISIBLE, row.bubble.getVisibility());
        // Menu child 2 is the choice that ends in flag 3 and the most-important tip; the progress
        // bar shows while the change is sent.
        menu.getChildAt(2).performClick();
        assertEquals(View.VISIBLE, row.progress.getVisibility());
        // bob receives a made_important notice whose msg_id is the sent message's id as a string.
        JSONObject notice = bob.await("made_important");
        assertEquals(String.valueOf(sent.getMsgId()), notice.getString("msg_id"));
        ImTestSupport.waitFor(() -> message.getFlag() == 3);

        // A second decorate after flag 3 removes the trigger button and adds the tip, and the read
        // tip stays visible.
        decorator.decorate();
        assertNull(row.row.findViewWithTag(ImportantViewHelper.TAG_TRIGGER_BUTTON));
        assertEquals(RuntimeEnvironment.getApplication().getString(com.nd.app.factory.chinesepropertyedu.R.string.important_msg_plugin_level_most_important), ((TextView) row.row.findViewWithTag(ImportantViewHelper.TAG_TIP_TEXT)).getText().toString());
        assertEquals(View.VISIBLE, row.readTip.getVisibility());
        bob.close();
    }

    @Test
    public void theTriggerButtonGoesWhenTheSwitchIsOff() throws Exception {
        ImTestSupport.signIn("alice");
        IMMessage sent = (IMMessage) MessageBuilderFactory.newMessageBuilder("text/plain", "hello").build();
        ConversationManager.INSTANCE.obtain("c-imp2", "b2").sendMessage(sent);
        ImTestSupport.waitFor(() -> sent.getStatus() == IMMessage.STATUS_SEND_SUCCESS);
        ISDPMessage message = SDPMessageImpl.wrap(sent);
        message.addExtValue("chatItemPosition", "9", false);
        message.addExtValue("chatItemSize", "10", false);
        TextRow row = new TextRow(Robolectric.buildActivity(Activity.class).setup().get(), message);
        new ChatItemTextSendDecorator(row).decorate();
        ImTestSupport.waitFor(() -> row.row.findViewWithTag(ImportantViewHelper.TAG_TRIGGER_BUTTON) != null);
        // The switch is a shared singleton setting, so finally turns it back on for the other
        // tests even when the wait fails.
        ImportantMsgPluginConfig.getInstance().setSwitchOpen(false);
        try {
            ImTestSupport.waitFor(() -> row.row.findViewWithTag(ImportantViewHelper.TAG_TRIGGER_BUTTON) == null);
        } finally {
            ImportantMsgPluginConfig.getInstance().setSwitchOpen(true);
        }
    }

    @Test
    public void aReceivedImportantMessageIsShownSo() throws Exception {
        String me = ImTestSupport.signIn("alice");
        _IMManager.instance.addIMObserver(observer);
        ImPeer bob = new ImPeer(im.getPort(), "b1");
        // bob sends a raw text message with flag 2 to the signed-in user; the expected tip is the
        // more-important one.
        bob.send(new JSONObject().put("type", "msg").put("local", "l1").put("to", me).put("conv", "c-imp")
                .put("ct", "text/plain").put("body", "read this").put("flag", 2));
        ImTestSupport.waitFor(() -> received.size() == 1);
        TextRow row = new TextRow(Robolectric.buildActivity(Activity.class).setup().get(), received.get(0));
        new ChatItemTextReceiveDecorator(row).decorate();
        assertEquals(RuntimeEnvironment.getApplication().getString(com.nd.app.factory.chinesepropertyedu.R.string.important_msg_plugin_level_more_important), ((TextView) row.row.findViewWithTag(ImportantViewHelper.TAG_TIP_TEXT)).getText().toString());
        assertNotNull(row.row.findViewWithTag(ImportantViewHelper.TAG_TIP_ICON));
        // The important received text must be drawn in opaque white, 0xFFFFFFFF as an ARGB int.
        assertEquals(0xFFFFFFFF, row.text.getCurrentTextColor());
        bob.close();
    }
}
