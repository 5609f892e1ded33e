/*
 * Wraps an RxJava Func1 so a view can ask a model a question, such as whether a search text change
 * was handled.
 */
package com.nd.sdp.nduc.base.command;

import rx.functions.Func1;

/**
 * A command that answers: runs the function on the value given and returns its result.
 */
public class ResponseCommand<T, R> {

    private final Func1<T, R> mFunc;

    public ResponseCommand(Func1<T, R> func) {
        mFunc = func;
    }

    public R execute(T parameter) {
        // A null function fails here with a NullPointerException; the constructor does not check
        // it.
        return mFunc.call(parameter);
    }
}
