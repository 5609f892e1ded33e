package com.nd.hy.android.hermes.frame.view;

/**
 * Does a page's set-up work for its host page.
 */
public abstract class RxPageDelegate {
}
