/*
 * Checked exception whose message quotes the whole rejected text.
 */
package nd.sdp.android.im.sdk.censor.result;

/**
 * A text that the censor rejected for its sensitive words.
 */
public class CensorException extends Exception {

    public CensorException(String text) {
        super("sensitive words in: " + text);
    }
}
