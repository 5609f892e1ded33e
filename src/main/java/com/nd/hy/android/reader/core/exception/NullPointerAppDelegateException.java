/*
 * Thrown by the ReaderPlayer constructor when the Builder has no AppDelegate; since it extends
 * NullPointerException, code that catches that also catches this.
 */
package com.nd.hy.android.reader.core.exception;

/**
 * An application was built without its host delegate.
 */
public class NullPointerAppDelegateException extends NullPointerException {
    public NullPointerAppDelegateException() {
        super("no app delegate set");
    }
}
