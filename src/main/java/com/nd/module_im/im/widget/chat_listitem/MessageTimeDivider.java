/*
 * Shows the day a message was sent in the locale's medium date style, taking the upper 32 bits of
 * the message time as seconds, so a top half of 60 becomes 60,000 ms.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Date;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * The day of a message, above it in the chat.
 */
public class MessageTimeDivider extends TextView {

    public MessageTimeDivider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(ISDPMessage message) {
        setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date((message.getTime() >> 32) * 1000)));
    }
}
