package com.nd.up91.module.exercise.view.callback;

/**
 * What a paper's question list tells its page (the page gives it to the list adapter it asks for).
 */
public interface NotifyCallback {
}
