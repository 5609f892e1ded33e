/*
 * Wraps the server's current time as the string it arrived as; it is Serializable so it can go in
 * a Bundle.
 */
package com.nd.hy.android.exercise.exam.data;

import java.io.Serializable;

/**
 * The server's current time.
 */
public class ServerTime implements Serializable {

    private String now;

    public String getNow() {
        return now;
    }

    public void setNow(String now) {
        this.now = now;
    }
}
