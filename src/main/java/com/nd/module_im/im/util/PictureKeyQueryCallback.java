/*
 * Filters the picture messages that the picture key table's query passes to isAccept, keeping a
 * message only where MessageUtils does not report it hidden.
 */
package com.nd.module_im.im.util;

import nd.sdp.android.im.core.orm.messageDb.PictureKeyTableOperator;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;

/**
 * The chat's pictures list shows the pictures that are not hidden.
 */
public class PictureKeyQueryCallback implements PictureKeyTableOperator.QueryCallback {

    @Override
    public boolean isAccept(IPictureMessage message) {
        return !MessageUtils.isMessageHidden(message);
    }
}
