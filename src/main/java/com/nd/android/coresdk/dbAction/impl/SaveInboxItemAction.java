package com.nd.android.coresdk.dbAction.impl;

import com.nd.android.coresdk.dbAction.IDbAction;
import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.android.coresdk.message.impl.IMMessage;

/**
 * Records a message of the user's inbox, so that a later completion asks only for the messages
 * after it.
 */
public class SaveInboxItemAction implements IDbAction {

    private final IMMessage mMessage;

    public SaveInboxItemAction(IMMessage message) {
        mMessage = message;
    }

    @Override
    public void execute() {
        MessageDbOperator.saveInboxItem(mMessage);
    }
}
