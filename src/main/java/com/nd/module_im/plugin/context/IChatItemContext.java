/*
 * Gives a chat row's plug-ins its context, its message and its shared views; the row-type
 * interfaces extend it with the views of their own layouts.
 */
package com.nd.module_im.plugin.context;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * A chat row as its plug-ins see it: the message, and the views that they may dress.
 */
public interface IChatItemContext {
    Context getContext();

    ISDPMessage getMessage();

    /** The bubble that holds the message's content. */
    ViewGroup getContentParentView();

    /** The text under the bubble that tells whether the message was read. */
    TextView getReadTipView();

    /** The progress shown while the row's message is being changed. */
    View getProgressBarView();
}
