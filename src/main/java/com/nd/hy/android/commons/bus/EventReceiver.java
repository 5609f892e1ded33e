/*
 * Callback for EventBus.registerReceiver. The data is null for posts made without data.
 */
package com.nd.hy.android.commons.bus;

/**
 * Receives the events of a name that it is registered for.
 */
public interface EventReceiver<T> {

    void onEvent(String eventName, T data);
}
