/*
 * The constants carry no value, so code can compare them only by identity or ordinal.
 */
package nd.sdp.android.im.sdk.im.enumConst;

/**
 * The state of the connection to the IM server.
 */
public enum IMConnectionStatus {
    CONNECTING, CONNECTED, DISCONNECT
}
