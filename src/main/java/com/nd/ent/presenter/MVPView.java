/*
 * Minimal view contract for presenters: any failure is handed over as a throwable for the screen
 * to show.
 */
package com.nd.ent.presenter;

/**
 * A screen that a presenter drives: it shows the errors that the presenter meets.
 */
public interface MVPView {

    void showError(Throwable throwable);
}
