/*
 * Each post of a RequestCommand calls one of the two methods, once.
 */
package com.nd.smartcan.frame.command;

/**
 * What a posted command answers, on the main thread: its result, or the exception it threw.
 */
public interface CommandCallback<T> {

    void onSuccess(T result);

    void onFail(Exception e);
}
