/*
 * Adapts the live server's token answer to the content service's IGetToken, and adds the folder
 * that uploads go to.
 */
package com.nd.sdp.live.core.cs.request;

import com.nd.sdp.live.core.cs.response.GetAuthUploadResp;
import com.nd.smartcan.content.base.authorize.IGetToken;

/**
 * The upload token that the live server gave, for the content service.
 */
public class AuthUploadToken implements IGetToken {

    private final GetAuthUploadResp mResp;

    public AuthUploadToken(GetAuthUploadResp resp) {
        mResp = resp;
    }

    @Override
    public String getToken(TokenType type) {
        // The type is ignored: every kind of token gets the same token.
        return mResp.getToken();
    }

    /** The folder that the token allows uploads to. */
    public String getPath() {
        return mResp.getPath();
    }
}
