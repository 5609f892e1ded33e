package com.nd.android.coresdk.common.concurrent;

/**
 * Takes the items of a producer-consumer queue, one by one.
 */
public interface IConsumer<T> {
    void consume(T item);
}
