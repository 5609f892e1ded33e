/*
 * Receives either the result of a StarRequest or the exception that ended it.
 */
package com.nd.sdp.star.starmodule.dao;

/**
 * The answer of a StarRequest, on the main thread: its result, or why it failed.
 */
public interface StarCallBack<T> {

    void onSuccess(T result);

    void onFail(Exception e);
}
