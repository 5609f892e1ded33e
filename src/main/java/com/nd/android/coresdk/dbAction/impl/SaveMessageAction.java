package com.nd.android.coresdk.dbAction.impl;

import com.nd.android.coresdk.dbAction.IDbAction;
import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.android.coresdk.message.impl.IMMessage;

/**
 * Stores a message.
 */
public class SaveMessageAction implements IDbAction {

    private final IMMessage mMessage;

    public SaveMessageAction(IMMessage message) {
        mMessage = message;
    }

    @Override
    public void execute() {
        MessageDbOperator.saveMessage(mMessage);
    }
}
