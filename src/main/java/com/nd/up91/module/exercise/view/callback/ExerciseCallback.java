/*
 * Generic callback that carries a typed result on success or an error string on failure.
 */
package com.nd.up91.module.exercise.view.callback;

/**
 * The answer of an exercise module request: its result, or why it failed.
 */
public interface ExerciseCallback<T> {

    void onSuccess(T result);

    void onFail(String error);
}
