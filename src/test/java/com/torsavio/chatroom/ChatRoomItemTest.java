/*
 * Renders single messages through the live chat row view and reads its text back. text builds a
 * plain-text message from a sender, and shown binds that message and waits for the text to appear.
 * The test sets the visitor prefix and a cached name first, since both shape the name shown in
 * front of the message.
 */
package com.torsavio.chatroom;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.nd.android.coresdk.message.body.impl.MessageBody;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.im.ImTestSupport;
import com.torsavio.chatroom.core.base.ChatRoomComConfig;
import com.torsavio.chatroom.core.im.bean.ChatFragmentAttr;
import com.torsavio.chatroom.core.im.usercache.LiveUserCacheManager;
import com.torsavio.chatroom.impl.im.widget.SmartLiveChatItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/** A live chat row: the sender's name (a visitor's number after the prefix), then the message. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomItemTest {

    static ISDPMessage text(String sender, String text) {
        IMMessage message = new IMMessage(new MessageBody("text/plain", text));
        message.setSender(sender);
        return SDPMessageImpl.wrap(message);
    }

    static CharSequence shown(ISDPMessage message) throws Exception {
        SmartLiveChatItemView row = new SmartLiveChatItemView(RuntimeEnvironment.getApplication());
        row.setData(message, new ChatFragmentAttr.Builder().listMsgTextColorRes(android.R.color.black).build());
        TextView view = (TextView) row.findViewById(R.id.tv_message);
        // Waits for the text to appear rather than reading it straight after setData.
        ImTestSupport.waitFor(() -> view.getText().length() > 0);
        return view.getText();
    }

    @Test
    public void namesAreShownBeforeTheMessages() throws Exception {
        ChatRoomComConfig.setsSmartLiveVisitorNicknamePrefix("Visitor");
        LiveUserCacheManager.getInstance().put("u9", "Ann");
        // u9 is cached as Ann, so the cached name is shown before the colon.
        assertEquals("Ann: hello", shown(text("u9", "hello")).toString());

        CharSequence visitor = shown(text("12345", "hi [smile]\nbye"));
        // Sender 12345 has no cached name, so it shows as the prefix with the number in
        // parentheses; the [smile] token stays in the text.
        assertEquals("Visitor(12345): hi [smile]\0bye", visitor.toString());
        Spanned spans = (Spanned) visitor;
        // The one emoticon gives exactly one image span.
        assertEquals(1, spans.getSpans(0, visitor.length(), ImageSpan.class).length);
        // The clickable span ends at 16, the length of "Visitor(12345): ": 7 letters, 7 for the
        // bracketed number, then the colon and the space. Only the name part is clickable, not the
        // message.
        assertEquals("Visitor(12345): ".length(), spans.getSpanEnd(spans.getSpans(0, visitor.length(), ClickableSpan.class)[0]));
    }
}
