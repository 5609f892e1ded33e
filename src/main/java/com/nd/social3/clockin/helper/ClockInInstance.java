/*
 * Keeps one process-wide holder whose public field remembers the share icon's dentry id between
 * screens.
 */
package com.nd.social3.clockin.helper;

/**
 * What the clock-in screens keep for the process: the dentry id of the share icon once uploaded.
 */
public final class ClockInInstance {

    private static final ClockInInstance INSTANCE = new ClockInInstance();

    /**
     * Null until some code sets it; any code can read or replace it, and it is lost when the
     * process ends.
     */
    public String shareIconDentryId;

    private ClockInInstance() {
    }

    public static ClockInInstance instance() {
        return INSTANCE;
    }
}
