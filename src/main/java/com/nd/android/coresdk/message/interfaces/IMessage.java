package com.nd.android.coresdk.message.interfaces;

/**
 * A message of the IM core, built to be sent.
 */
public interface IMessage {
    String getLocalMsgID();

    String getContentType();
}
