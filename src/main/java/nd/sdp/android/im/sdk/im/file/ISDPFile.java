/*
 * Picture and video messages expose their attached file through this type.
 */
package nd.sdp.android.im.sdk.im.file;

/**
 * A file that a message carries: where it is stored and its type (its extension).
 */
public interface ISDPFile {
    String getUrl();

    String getFileType();
}
