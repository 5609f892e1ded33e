/*
 * Logging contract with debug and warning levels. Warnings accept a message, a throwable, or both.
 */
package com.nd.ent;

/**
 * A log that a module writes to.
 */
public interface ILog {

    void d(String tag, String msg);

    void w(String tag, String msg);

    void w(String tag, Throwable tr);

    void w(String tag, String msg, Throwable tr);
}
