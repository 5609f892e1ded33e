/*
 * Holds one error's kind, text, device description and app package; MessageBuilder fills all four
 * fields.
 */
package com.nd.hy.android.error.log.model;

/**
 * What went wrong, and where.
 */
public class ErrorMessage {
    public String type;
    public String message;
    public String device;
    public String app;
}
