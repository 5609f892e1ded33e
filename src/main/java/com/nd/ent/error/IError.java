/*
 * Lets each module supply its own wording for failures. The caller passes in the throwable and
 * shows whatever string comes back.
 */
package com.nd.ent.error;

/**
 * Turns an error into the hint that a screen shows its user.
 */
public interface IError {

    String getErrorHint(Throwable throwable);
}
