/*
 * Shared enums for the update: the reasons a command's onFailed is given, and the states the
 * download service reports for a task.
 */
package com.nd.apf.update;

/**
 * The update's shared values: why a command failed, and the states of a download.
 */
public final class Constant {

    private Constant() {
    }

    /** What the update's command is told when it fails. */
    public enum COMMAND_FAIL_TYPE {
        /**
         * Each value reaches ICommand.onFailed; DefaultCommand turns it into a toast text only
         * when the user asked for the check.
         */
        GET_VERSION_FAILED, NO_NEW_VERSION, HAVE_DOWNLOADING, DOWNLOAD_FAILED,
        TYPE_CHECK_FAILED, TYPE_IS_LATEST, TYPE_IS_DOWNLOADING, TYPE_DOWNLOAD_FAILED
    }

    /** The states the download service reports. */
    public enum DOWN_STATUS {
        START, START_FAIL, WAIT, DOWNLOADING, HAVE_DOWNLOADING, AUTO_PAUSE, MANUAL_PAUSE, STOP, FAIL, FINISH
    }
}
