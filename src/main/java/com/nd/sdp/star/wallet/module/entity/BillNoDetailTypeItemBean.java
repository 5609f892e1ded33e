/*
 * Holds one bill kind from JSON: a code, a display name and a picture, each null when its key is
 * absent.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A kind of bill that the bill list can be filtered by.
 */
public class BillNoDetailTypeItemBean {

    @JsonProperty("code")
    private String code;

    @JsonProperty("name")
    private String name;

    @JsonProperty("pic")
    private String pic;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }
}
