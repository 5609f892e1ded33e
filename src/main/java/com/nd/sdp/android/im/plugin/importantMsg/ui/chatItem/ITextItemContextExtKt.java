/*
 * Sets the link colour of a text chat row: one helper each for sent, received and important rows,
 * all passing through setLinkColor.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.module_im.common.activity_skin.ChatPartialSkinUtils;
import com.nd.module_im.plugin.context.ITextItemContext;

/**
 * The colours of the links in a text row: those of a sent or received message, or of an important
 * one.
 */
public final class ITextItemContextExtKt {

    private ITextItemContextExtKt() {
    }

    public static void setDefSendLinkColor(ITextItemContext context) {
        setLinkColor(context, R.color.im_chat_send_link_color);
    }

    public static void setDefReceiveLinkColor(ITextItemContext context) {
        setLinkColor(context, R.color.im_chat_receive_link_color);
    }

    public static void setImportantLinkColor(ITextItemContext context) {
        setLinkColor(context, R.color.important_msg_plugin_chat_item_link_color);
    }

    private static void setLinkColor(ITextItemContext context, int colorId) {
        // The colour id is resolved through ChatPartialSkinUtils.getColor with the row's context
        // and applied only to the message text view's links.
        context.getMessageTextView().setLinkTextColor(ChatPartialSkinUtils.getColor(context.getContext(), colorId));
    }
}
