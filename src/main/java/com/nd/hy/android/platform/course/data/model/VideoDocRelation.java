/*
 * Keeps the video–document relation as an open map of whatever keys the server sends. Jackson
 * calls the any-setter once per JSON field while reading, and the any-getter writes every entry
 * back out as top-level fields.
 */
package com.nd.hy.android.platform.course.data.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 视频与文档的对应关系, kept as the server sends it for the player of a downloaded video.
 */
public class VideoDocRelation implements Serializable {
    /**
     * LinkedHashMap keeps the fields in arrival order for writing back; a repeated key keeps only
     * its last value.
     */
    private final Map<String, Object> mRelation = new LinkedHashMap<>();

    @JsonAnySetter
    void set(String key, Object value) {
        mRelation.put(key, value);
    }

    @JsonAnyGetter
    Map<String, Object> get() {
        return mRelation;
    }
}
