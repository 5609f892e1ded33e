/*
 * A Serializable pair: a favorite record's numeric id and the id of the item it points to.
 */
package com.nd.sdp.social3.activitypro.model;

import java.io.Serializable;

/**
 * 收藏数据
 */
public class CollectionEntity implements Serializable {

    /**
     * Stays 0 until setFavId is called.
     */
    private long favId;

    private String sourceId;

    public long getFavId() {
        return favId;
    }

    public void setFavId(long favId) {
        this.favId = favId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

}
