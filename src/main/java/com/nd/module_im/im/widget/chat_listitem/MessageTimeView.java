/*
 * Shows the hour and minute a message was sent on the 24-hour clock in the default time zone,
 * taking the upper 32 bits of the message time as seconds and multiplying them by 1000.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * The time (hours and minutes) that a message was sent, beside it in the chat.
 */
public class MessageTimeView extends TextView {

    public MessageTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(ISDPMessage message) {
        setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date((message.getTime() >> 32) * 1000)));
    }
}
