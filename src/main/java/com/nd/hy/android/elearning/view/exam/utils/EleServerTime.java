/*
 * A plain holder whose now text is only read in this class, never set.
 */
package com.nd.hy.android.elearning.view.exam.utils;

/**
 * The server's current time as the exam module reads it.
 */
public class EleServerTime {

    private String now;

    public String getNow() {
        return now;
    }
}
