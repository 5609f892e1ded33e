/*
 * Immutable text that TypedMultipart adds as one form field.
 */
package com.nd.android.smartcan.network.mime;

/**
 * A text part of a request body, sent as UTF-8.
 */
public class TypedString {
    private final String value;

    public TypedString(String value) {
        this.value = value;
    }

    String getValue() {
        return value;
    }
}
