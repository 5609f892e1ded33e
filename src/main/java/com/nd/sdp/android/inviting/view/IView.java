/*
 * Callbacks a presenter drives: loading on or off, an error, or the loaded model.
 */
package com.nd.sdp.android.inviting.view;

/**
 * A view of the inviting pages that a presenter fills with a result of type T.
 */
public interface IView<T> {
    void setLoading(boolean loading);

    void error(Throwable e);

    void setModel(T model);
}
