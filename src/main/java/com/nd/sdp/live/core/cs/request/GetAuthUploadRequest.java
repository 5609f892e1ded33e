/*
 * Jackson sends the token kind as "token_type"; it is fixed at construction.
 */
package com.nd.sdp.live.core.cs.request;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.torsavio.smartbaseutils.net.bean.MarsNetEntity;

/**
 * Asks the live server for a content service token of a kind (IGetToken.TokenType's name).
 */
public class GetAuthUploadRequest extends MarsNetEntity {

    @JsonProperty("token_type")
    private final String token_type;

    public GetAuthUploadRequest(String tokenType) {
        this.token_type = tokenType;
    }
}
