/*
 * Jackson fills this from one progress entry of an order.
 */
package com.nd.android.storesdk.bean.order;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One step of an order's progress, as the shop reports it.
 */
public class OrderFeedback implements Serializable {

    /**
     * Read as a long; the unit is whatever the server sends.
     */
    @JsonProperty("update_time")
    private long updateTime;

    @JsonProperty("content")
    private String content;

    public long getUpdateTime() {
        return updateTime;
    }

    public String getContent() {
        return content;
    }
}
