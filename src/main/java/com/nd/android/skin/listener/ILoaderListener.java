/*
 * Callbacks a skin change reports through: a start, then success or failure.
 */
package com.nd.android.skin.listener;

/**
 * Told how a skin change goes: started, done, or failed.
 */
public interface ILoaderListener {
    void onStart();

    void onSuccess();

    void onFailed();
}
