/*
 * One-method callback that takes a page's work result of type T.
 */
package com.nd.hy.android.hermes.frame.view;

/**
 * Takes the result of a page's work.
 */
public interface ICallback<T> {

    void callback(T data);
}
