/*
 * A checked exception that carries only a message about markup that could not be turned into
 * views.
 */
package com.nd.android.sdp.im.boxparser.flexbox.exception;

/**
 * A card's markup, or one of its elements, that cannot be turned into views.
 */
public class ParseException extends Exception {

    public ParseException(String message) {
        super(message);
    }
}
