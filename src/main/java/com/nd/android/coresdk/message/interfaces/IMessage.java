package com.nd.android.coresdk.message.interfaces;

/**
 * A message of the IM core, built to be sent (conversations take it as it comes from a builder).
 */
public interface IMessage {
}
