/*
 * Wraps an RxJava action so a model can hand it to a view or list as a command; it holds either a
 * no-argument or a one-argument action, chosen by the constructor.
 */
package com.nd.sdp.nduc.base.command;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * A command that a view or model runs, with or without the value it is given.
 */
public class ReplyCommand<T> {

    private Action0 mAction0;
    private Action1<T> mAction1;

    public ReplyCommand(Action0 action) {
        mAction0 = action;
    }

    public ReplyCommand(Action1<T> action) {
        mAction1 = action;
    }

    public void execute() {
        if (mAction0 != null) {
            mAction0.call();
        }
    }

    /**
     * Falls back to the no-argument action when there is no one-argument action, so a command
     * built from an Action0 still runs when a caller passes a value, e.g. the row count from
     * RecyclerViewModel; execute() on an Action1-only command does nothing.
     */
    public void execute(T parameter) {
        if (mAction1 != null) {
            mAction1.call(parameter);
        } else {
            execute();
        }
    }
}
