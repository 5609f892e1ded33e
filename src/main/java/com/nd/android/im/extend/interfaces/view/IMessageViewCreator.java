/*
 * The view factory of a content-type plug-in: createView makes a sent or received row, and
 * isSupportMessage tells whether a message fits that type.
 */
package com.nd.android.im.extend.interfaces.view;

import android.content.Context;
import android.view.View;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Makes the chat rows of the messages of one content type.
 */
public interface IMessageViewCreator {
    View createView(Context context, boolean isSend);

    boolean isSupportMessage(ISDPMessage message);

    String getSupportContentType();
}
