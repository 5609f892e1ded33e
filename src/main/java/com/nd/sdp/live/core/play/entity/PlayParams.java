/*
 * Server reply that pairs a watch type with its play URL. isVaild tells callers whether that URL
 * can be played.
 */
package com.nd.sdp.live.core.play.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.torsavio.smartbaseutils.net.bean.MarsNetEntity;

/**
 * How a broadcast is watched at one rate (watch type): the address to play.
 */
public class PlayParams extends MarsNetEntity {

    @JsonProperty("watch_type")
    private int watch_type;

    @JsonProperty("play_url")
    private String play_url;

    public int getWatch_type() {
        return watch_type;
    }

    public String getPlay_url() {
        return play_url;
    }

    /** Whether there is an address to play. */
    public boolean isVaild() {
        // Null and "" both count as no address, so callers need only this one check.
        return play_url != null && !play_url.isEmpty();
    }
}
