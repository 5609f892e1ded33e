/*
 * The contract of one chat list row: setData binds it to a message, getView shows it, and destroy
 * releases it.
 */
package com.nd.android.im.extend.interfaces.view;

import android.view.View;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * A row of the chat's message list, showing one message.
 */
public interface IChatListItemView {
    void setData(ISDPMessage message);

    ISDPMessage getData();

    View getView();

    /** The row is done with. */
    void destroy();
}
