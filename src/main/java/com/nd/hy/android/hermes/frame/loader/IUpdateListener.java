/*
 * Callback that receives a loader's data, typed by T, each time it changes.
 */
package com.nd.hy.android.hermes.frame.loader;

/**
 * Takes what a loader holds each time it changes.
 */
public interface IUpdateListener<T> {

    void onUpdate(T data);
}
