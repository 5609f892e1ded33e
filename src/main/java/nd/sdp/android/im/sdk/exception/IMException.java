/*
 * Checked exception that carries only a message describing the failed IM operation.
 */
package nd.sdp.android.im.sdk.exception;

/**
 * An IM operation that failed.
 */
public class IMException extends Exception {

    public IMException(String message) {
        super(message);
    }
}
