/*
 * One page of broadcasts that Jackson mapped; items is null when the answer has no "items".
 */
package com.nd.sdp.live.core.list.resp;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.torsavio.smartbaseutils.net.bean.MarsNetEntity;

import java.util.List;

/**
 * A page of broadcasts.
 */
public class BroadcastListResp extends MarsNetEntity {

    @JsonProperty("items")
    private List<VideoLiveBroadcast> items;

    public List<VideoLiveBroadcast> getItems() {
        return items;
    }
}
