/*
 * Each call creates a new BaseMessageBuilder and checks the content once. It sets either the
 * builder's body or its exception, never both.
 */
package com.nd.android.coresdk.message.messageCreator;

import android.text.TextUtils;

import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.body.impl.MessageBody;

/**
 * Starts the builder of a message of a content type ("text/plain", "flexbox/json" ...).
 */
public final class MessageBuilderFactory {

    /**
     * The private constructor allows no instances, so the class is reached only through its static
     * method.
     */
    private MessageBuilderFactory() {
    }

    /** A builder of the content; an empty content is refused (build gives null). */
    public static IMessageBuilder newMessageBuilder(String contentType, String content) {
        BaseMessageBuilder builder = new BaseMessageBuilder();
        // TextUtils.isEmpty is true for null as well as for "". Both leave mBody unset and store
        // an exception that names the content type.
        if (TextUtils.isEmpty(content)) {
            builder.mException = new IMCoreException("empty content of " + contentType);
        } else {
            builder.mBody = new MessageBody(contentType, content);
        }
        return builder;
    }
}
