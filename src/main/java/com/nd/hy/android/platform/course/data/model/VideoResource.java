/*
 * Jackson model of a video read from the server: its file list, its subtitle tracks and the ids of
 * its linked document and linked words. Each list is null, not empty, when the reply leaves it
 * out.
 */
package com.nd.hy.android.platform.course.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 视频资源：its files, subtitles and linked document and words
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoResource implements Serializable {
    @JsonProperty("files")
    private List<VideoFileItem> files;
    @JsonProperty("subtitles")
    private List<SubtitleItem> subtitles;
    /**
     * Boxed, so a video without link_document_id gives null instead of 0; link_word_id below
     * behaves the same way.
     */
    @JsonProperty("link_document_id")
    private Integer linkDocumentId;
    @JsonProperty("link_word_id")
    private Integer linkWordId;

    public List<VideoFileItem> getFiles() {
        return files;
    }

    public List<SubtitleItem> getSubtitles() {
        return subtitles;
    }

    public Integer getLinkDocumentId() {
        return linkDocumentId;
    }

    public Integer getLinkWordId() {
        return linkWordId;
    }
}
