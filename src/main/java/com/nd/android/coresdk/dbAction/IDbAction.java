package com.nd.android.coresdk.dbAction;

/**
 * A change of the message store, done in order with the others of its conversation.
 */
public interface IDbAction {
    void execute();
}
