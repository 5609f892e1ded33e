/*
 * Plain holder for a tab badge's visibility, message text and badge type, filled through its
 * setters.
 */
package com.nd.smartcan.appfactory.component;

import com.nd.smartcan.appfactory.keying.ProtocolConstant;

/**
 * The badge of a tab that a component asks the main page to show: visible or not, its text, and
 * its type.
 */
public class BadgetStatus {

    private boolean isVisible;
    private String message;
    /**
     * One of NONE, HAVE_MSG or NUMBER; it stays null until setType is called.
     */
    private ProtocolConstant.TYPE_BADGET type;

    public void setIsVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setType(ProtocolConstant.TYPE_BADGET type) {
        this.type = type;
    }
}
