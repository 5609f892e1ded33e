/*
 * Jackson fills token and path from the server's JSON. Either is null when the answer leaves it
 * out.
 */
package com.nd.sdp.live.core.cs.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.torsavio.smartbaseutils.net.bean.MarsNetEntity;

/**
 * A content service token for uploads, and the folder that the uploads go to.
 */
public class GetAuthUploadResp extends MarsNetEntity {

    @JsonProperty("token")
    private String token;

    @JsonProperty("path")
    private String path;

    public String getToken() {
        return token;
    }

    public String getPath() {
        return path;
    }
}
