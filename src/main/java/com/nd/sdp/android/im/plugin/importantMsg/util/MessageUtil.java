/*
 * One predicate telling whether a message is a text made only of bracketed emoticon codes.
 */
package com.nd.sdp.android.im.plugin.importantMsg.util;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;

public final class MessageUtil {

    private MessageUtil() {
    }

    /** A text of emoticon codes only ("[smile]", say). */
    public static boolean isSmileyMessage(ISDPMessage message) {
        // matches needs the whole text to fit: "[smile][cry]" passes, while "[smile] hi",
        // "[Smile]" and "" fail.
        return message instanceof ITextMessage && ((ITextMessage) message).getText().matches("(\\[[a-z_]+\\])+");
    }
}
