package com.nd.android.coresdk.message.body.interfaces;

/**
 * What a message carries: its content type and its content in that type's format.
 */
public interface IMessageBody {
    String getContentType();

    String encode();
}
