package com.nd.android.coresdk.message.body.impl;

import com.nd.android.coresdk.message.body.interfaces.IMessageBody;

/**
 * A body of any content type ("text/plain", "flexbox/json" ...), its content as given.
 */
public class MessageBody implements IMessageBody {

    private final String mContentType;
    private final String mContent;

    public MessageBody(String contentType, String content) {
        mContentType = contentType;
        mContent = content;
    }

    @Override
    public String getContentType() {
        return mContentType;
    }

    @Override
    public String encode() {
        return mContent;
    }
}
