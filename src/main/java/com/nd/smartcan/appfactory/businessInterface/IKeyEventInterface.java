/*
 * Lets a page inside a container take the key events that the container forwards to it.
 */
package com.nd.smartcan.appfactory.businessInterface;

import android.view.KeyEvent;

/**
 * A page shown inside a container page: the container hands it the keys it gets.
 */
public interface IKeyEventInterface {
    boolean ndDispatchKeyEvent(KeyEvent event);
}
