package com.nd.smartcan.datatransfer.listener;

/**
 * Told of the chunks of a chunked upload by the adapter that sends them.
 */
public interface IDataProcessListenerForAdapter {
}
