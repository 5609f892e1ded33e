/*
 * A catalog as the server sends it.
 */
package com.nd.sdp.live.core.mmyzone.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.torsavio.smartbaseutils.net.bean.MarsNetEntity;

/**
 * A catalog of broadcasts; open_level 1 means anchors may choose it for their broadcasts.
 */
public class LiveCategory extends MarsNetEntity {

    @JsonProperty("catalog_id")
    private int catalog_id;

    @JsonProperty("name")
    private String name;

    @JsonProperty("open_level")
    private int open_level;

    public int getCatalog_id() {
        return catalog_id;
    }

    public String getName() {
        return name;
    }

    /**
     * True only when open_level is exactly 1; a missing field reads as 0 and gives false.
     */
    public boolean isOpenLevel() {
        return open_level == 1;
    }
}
