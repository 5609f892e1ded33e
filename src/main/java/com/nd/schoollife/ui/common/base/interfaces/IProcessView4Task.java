/*
 * Lets a running task show, and later hide, a view's progress.
 */
package com.nd.schoollife.ui.common.base.interfaces;

/**
 * A view that shows that a task is under way.
 */
public interface IProcessView4Task {

    void showProcess();

    void hideProcess();
}
