package com.nd.smartcan.content.s3.upload;

/**
 * The uploader's side of a token request: what the content service checks the upload by.
 */
public interface IUpLoader {
    /** The token parameters of an upload in one piece (0) or in chunks (1), as JSON. */
    String getTokenParams(int chunkType);
}
